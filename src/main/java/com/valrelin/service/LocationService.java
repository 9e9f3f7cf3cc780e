/*
 * Declares one call that returns a location as a key-value map.
 */
package com.valrelin.service;

import java.util.Map;

public interface LocationService {
    Map<String, Object> getLocation() ;

}
