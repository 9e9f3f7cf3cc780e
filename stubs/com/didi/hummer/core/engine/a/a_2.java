// Stand-in for the Hummer JS engine: a native function that JS calls by name (ICallback).
package com.didi.hummer.core.engine.a;

public interface a_2 {
    Object a(Object... args);
}
