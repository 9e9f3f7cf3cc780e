// Stand-in for the DiFace face-verification SDK's startup component (registered in ServiceRegistry).
package com.didichuxing.diface.component;

import com.didi.base.core.ComponentMarker;

public class DiFaceComponent implements ComponentMarker {
}
