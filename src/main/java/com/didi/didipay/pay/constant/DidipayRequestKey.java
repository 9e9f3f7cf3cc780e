/*
 * Defines the snake_case parameter names for request fields: app version, app source, client
 * source, OS type, usage scene, auth type and session id.
 */
package com.didi.didipay.pay.constant;

public class DidipayRequestKey {

    public static final String APP_VERSION = "app_version";

    public static final String APP_SOURCE = "app_source";

    public static final String CLIENT_SOURCE = "client_source";

    public static final String OS_TYPE = "os_type";

    public static final String USAGE_SCENE = "usage_scene";

    public static final String AUTH_TYPE = "auth_type";

    public static final String SESSION_ID = "session_id";

}
