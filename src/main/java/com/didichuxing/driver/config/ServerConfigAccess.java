/*
 * Public entry point to server configuration for code outside this package, held as a lazily
 * created singleton. Every method delegates to the ServerConfigManager singleton, so values
 * reflect its in-memory cache at call time and change when a fetch updates it.
 */
package com.didichuxing.driver.config;

public final class ServerConfigAccess {

    public final static ServerConfigAccess getInstance() {
        return InstanceHolder.instance;
    }

    private final static class InstanceHolder {
        final static ServerConfigAccess instance = new ServerConfigAccess();
    }

    private ServerConfigAccess() {
    }

    /**
     * type 1 reads assign_delay with default 0; any other type reads grab_delay with default 3.
     */
    public int getRetryDelay(int type) {
        return ServerConfigManager.getInstance().getDelay(type);
    }

    /**
     * Milliseconds: polling_check_order_status in seconds times 1000, so the default 120 gives
     * 120000.
     */
    public long getPollingInterval() {
        return ServerConfigManager.getInstance().getPollingInterval();
    }

    public long getServerTimeOffset() {
        return ServerConfigManager.getInstance().getServerTimeOffset();
    }

    /**
     * The manager's float, itself from an int with default 300, is widened to double.
     */
    public double getArriverDistance() {
        return ServerConfigManager.getInstance().getArriverDistance();
    }

    /**
     * The int milliseconds from the pricing config are widened to long; location_rate 2 gives
     * 2000.
     */
    public long getLocationRate() {
        return ServerConfigManager.getInstance().getLocationRate();
    }

    public long getUploadRate() {
        return ServerConfigManager.getInstance().getUploadRate();
    }

    public int getClearRoadDestDist(){
        return ServerConfigManager.getInstance().getClearRoadDestDist();
    }

    public int getMaxPoints() {
        return ServerConfigManager.getInstance().getMaxPoints();
    }

    public int getPricingMode() {
        return ServerConfigManager.getInstance().getPricingMode();
    }

    public long getPushMinRate() {
        return ServerConfigManager.getInstance().getPushMinRate();
    }

    /**
     * Starts the manager's poll thread; a thread that was already started throws inside the
     * manager, which logs it, so repeat calls fetch nothing new.
     */
    public void refreshConfig() {
        ServerConfigManager.getInstance().startPolling();
    }

    public boolean isClockSkewed() {
        return ServerConfigManager.getInstance().isClockSkewed();
    }

    // 个人信息的WebUr
    public String getPersonMsgUrl(){
        return ServerConfigManager.getInstance().getPersonMsgUrl();
    }

    public int getSetRoadDestDist(){
        return ServerConfigManager.getInstance().getSetRoadDestDist();
    }

    public long getThermodynamicPolling(){
        return ServerConfigManager.getInstance().getThermodynamicPolling();
    }

    public String getConnectNotPassengerUrl(){
        return ServerConfigManager.getInstance().getConnectNotPassengerUrl();
    }

    public boolean isPredictHotMapOpen(){
       return ServerConfigManager.getInstance().isPredictHotMapOpen();
    }

    public boolean isLbsHotMapOpen(){
        return ServerConfigManager.getInstance().isLbsHotMapOpen();
    }

    public String getPushIp(){
        return ServerConfigManager.getInstance().getPushIp();
    }

    public int getPushPort(){
        return ServerConfigManager.getInstance().getPushPort();
    }

    /**
     * 获取HTTPS API地址
     *
     * @return url
     */
    public String getHttpsUrl(String key){
        // Null when no https_url object is cached; a key missing from that object gives an empty
        // string.
        return ServerConfigManager.getInstance().getHttpsUrl(key);
    }

    /**
     * Clears both the persisted and the in-memory config; the time offset and the poll thread are
     * left as they are.
     */
    public void clearCache() {
        ServerConfigManager.getInstance().clearCache();
    }

    // 获取录音evidence配置
    public String getVoiceEvidenceConf(){
        return ServerConfigManager.getInstance().getVoiceEvidenceConf();
    }

    //获取平台配置的录音地址
    public String getSoundRecordingUrl(){
        return ServerConfigManager.getInstance().getSoundRecordingUrl();
    }

    //获取平台配置的客服电话
    public String getCustomerServiceTel(){
        return ServerConfigManager.getInstance().getCustomerServiceTel();
    }

    public String getDriverInfoUrl() {
        return ServerConfigManager.getInstance().getDriverInfoUrl();
    }

    public String getChangePhoneNumberUrl() {
        return ServerConfigManager.getInstance().getChangePhoneNumberUrl();
    }

    // 注销账号地址
    public String getAccountCancellationUrl() {
        return ServerConfigManager.getInstance().getAccountCancellationUrl();
    }
}
