// Stand-in for the DiDi component framework's marker type of an SDK component registered at startup.
package com.didi.base.core;

public interface ComponentMarker {
}
