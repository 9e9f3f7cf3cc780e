/*
 * Builder-style holder for the values LoginFacade.setupSdk copies into the SDK's static
 * configuration; each setter returns the same instance so calls can be chained.
 */
package com.didi.one.login;

import com.didi.one.login.config.UserInfoProvider;
import com.didi.one.login.log.LogPrinter;
import com.didi.one.login.session.SessionListener;
import com.didi.one.login.net.DevModeListener;

public class LoginParams {

    /**
     * Read by setupSdk into LoginConfig; when it is null the config getters return their defaults.
     */
    private UserInfoProvider userInfoProvider;

    /**
     * Stored by setupSdk as the LoginStore role; 0 unless set.
     */
    private int environment;
    /**
     * Stored by setupSdk as the LoginStore verify type; 0 unless set.
     */
    private int sceneType;

    /**
     * Handed to LoginStore.setSource; starts as "1".
     */
    private String source = "1";

    /**
     * Installed into SessionHolder by setupSdk; null leaves no listener registered.
     */
    private SessionListener sessionListener;
    private DevModeListener devModeListener;
    private LogPrinter logPrinter;

    public LoginParams setEnvironment(int environment) {
        this.environment = environment;
        return this;
    }

    public LoginParams setSceneType(int sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    public LoginParams setSessionListener(SessionListener sessionListener) {
        this.sessionListener = sessionListener;
        return this;
    }

    public LoginParams setDevModeListener(DevModeListener devModeListener) {
        this.devModeListener = devModeListener;
        return this;
    }

    public LoginParams setLogPrinter(LogPrinter logPrinter) {
        this.logPrinter = logPrinter;
        return this;
    }

    public UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public String getSource() {
        return source;
    }

    public int getEnvironment() {
        return environment;
    }

    public int getSceneType() {
        return sceneType;
    }

    public SessionListener getSessionListener() {
        return sessionListener;
    }

    public DevModeListener getDevModeListener() {
        return devModeListener;
    }

    public LogPrinter getLogPrinter() {
        return logPrinter;
    }
}
