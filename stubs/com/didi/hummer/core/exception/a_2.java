// Stand-in for the Hummer JS engine: receives exceptions thrown inside a page script.
package com.didi.hummer.core.exception;

public interface a_2 {
    void onException(Exception e);
}
