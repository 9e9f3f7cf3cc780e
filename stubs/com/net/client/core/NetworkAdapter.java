// Stand-in for the maker's network client SDK (com.net.client.core): the app supplies common request parameters through it.
package com.net.client.core;

import java.util.Map;

public interface NetworkAdapter {

    Map<String, String> getCommonParams();
}
