// Stand-in for the Hummer JS engine's navigator page description.
package com.didi.hummer.adapter.navigator;

import java.io.Serializable;
import java.util.Map;

public class NavPage implements Serializable {
    public String id;
    public String url;
    public boolean animated = true;
    public boolean closeSelf;
    public Map<String, Object> params;
}
