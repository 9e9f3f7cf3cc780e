// Stand-in for the maker's constants library (com.didi.cons.marker): marks the cashier's pages.
package com.didi.cons.marker;

public interface PageMarker {
}
