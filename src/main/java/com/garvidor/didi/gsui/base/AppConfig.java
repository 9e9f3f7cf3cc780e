/*
 * Holds process-wide mutable flags for app lifecycle and call status, plus an integer state that
 * starts at -1, all shared through static fields.
 */
package com.garvidor.didi.gsui.base;

/**
 * 工作模式配置
 */
public class AppConfig {

    /** 是否开启过下载最新配置文件 **/
    public static boolean enabled;

    /** 是否从新启动的app **/
    public static boolean started;
    /** 是否暂停过app **/
    public static boolean paused;
    /** 退出app **/
    public static boolean closed;
    /** 是否正在通话 **/
    public static boolean inCall;

    public static int state = -1;

}
