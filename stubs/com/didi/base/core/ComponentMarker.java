// Stand-in for the maker's component framework's marker type of an SDK component registered at startup.
package com.didi.base.core;

public interface ComponentMarker {
}
