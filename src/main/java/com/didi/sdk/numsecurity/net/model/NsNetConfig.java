/*
 * Holds one configuration record that Gson reads from JSON. Each field is bound to a server key
 * through @SerializedName, so Java field names can differ from the keys on the wire. The record
 * carries a city and user identifier, a few numeric limits with built-in defaults, three endpoint
 * URLs, an access sign, and many display texts grouped by product and by driver or passenger side.
 * Every method except toString is a plain getter or setter, so nothing is validated or derived and
 * no state is kept beyond the fields. Implementing Serializable lets whole instances travel
 * through standard Java serialization.
 */
package com.didi.sdk.numsecurity.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson builds instances through the implicit no-argument constructor, so field initializers run
 * before any key is read. A key missing from the JSON therefore keeps its initial value: 50 for
 * checkStatuswaitTimes, 3600 for orderOverCallLimitTime, 0 for isSupportNs, 3 for userGuideShowNo,
 * 0 for uid and null for every String.
 */
public class NsNetConfig implements Serializable {
    /**
     * Stored as text rather than a number, so a JSON number such as 12 comes back from Gson's
     * string adapter as "12". Nothing here parses or checks the value.
     */
    @SerializedName("cityId")
    private String cityId;
    /**
     * Defaults to 50 when the key is absent. The setter accepts any int, zero or negative
     * included, because no range is enforced here.
     */
    @SerializedName("checkStatuswaitTimes")
    private int checkStatuswaitTimes = 50;
    /**
     * The wire key ends in "Times", while the field and its accessors drop the trailing "s". The
     * field can be renamed freely, but the annotation string must stay equal to the server key or
     * the value silently falls back to the default. 60 * 60 is a compile-time constant that
     * evaluates to 3600.
     */
    @SerializedName("orderOverCallLimitTimes")
    private int orderOverCallLimitTime = 60 * 60;
    /**
     * The keys say "Note" while the fields say "Tip". Numbers 3 and 4 of this series are declared
     * near the end of the field list and use the same key pattern.
     */
    @SerializedName("waitDriverNote1")
    private String waitDriverTip1;
    @SerializedName("waitDriverNote2")
    private String waitDriverTip2;
    /**
     * The key driverTeachNote fills driverCallBackTip and driverTeachNote2 fills
     * driverCallBackTip2. The accessors for the second one sit at the very end of the class.
     */
    @SerializedName("driverTeachNote")
    private String driverCallBackTip;
    @SerializedName("driverTeachNote2")
    private String driverCallBackTip2;
    @SerializedName("tripNote")
    private String tripTip;
    @SerializedName("mobileNameNote")
    private String mobileNameTip;
    /**
     * An int rather than a boolean, starting at 0. The getter is named isSupportNs but returns
     * this raw int, so callers must compare it against numbers instead of using it as a flag.
     */
    @SerializedName("isSupportMP")
    private int isSupportNs = 0;
    @SerializedName("mobileBillUrl")
    private String mobileBillUrl;
    @SerializedName("iosCompany")
    private String iosCompany;
    @SerializedName("waitCallBackNote")
    private String waitCallBackTip1;
    @SerializedName("waitCallBackNote2")
    private String waitCallBackTip2;
    @SerializedName("waitCallBackNote3")
    private String waitCallBackTip3;
    /**
     * Kept exactly as received, with no decoding, trimming or null replacement.
     */
    @SerializedName("accessSign")
    private String accessSign;
    /**
     * Filled from the key mpType. The field and accessor names use "ns" where the key uses "mp".
     */
    @SerializedName("mpType")
    private String nsType;
    /**
     * statusUrl, hangupUrl and recordUrl are plain strings. They are never parsed or checked as
     * URLs here and stay null when their keys are absent.
     */
    @SerializedName("statusUrl")
    private String statusUrl;
    @SerializedName("hangupUrl")
    private String hangupUrl;
    @SerializedName("recordUrl")
    private String recordUrl;
    /**
     * Bound to the key driverZhiboZTeachNote. The field name shares nothing with the key, so
     * search by the annotation string when tracing where the server value lands.
     */
    @SerializedName("driverZhiboZTeachNote")
    private String driverTip;
    /**
     * Keys callAuthNote1 through callAuthNote3 map in order to callAuthTitle, callAuthContent and
     * callMicAuthContent. Only the numeric suffix in the key links each text to its field.
     */
    @SerializedName("callAuthNote1")
    private String callAuthTitle;
    @SerializedName("callAuthNote2")
    private String callAuthContent;
    @SerializedName("callAuthNote3")
    private String callMicAuthContent;
    /**
     * The daijia group declares only notes 4 to 6 for each side. The fastCar, shunfeng and taxi
     * groups each declare notes 1 to 6 for both driver and passenger.
     */
    @SerializedName("daijiaDriverNote4")
    private String daijiaDriverNote4;
    @SerializedName("daijiaDriverNote5")
    private String daijiaDriverNote5;
    @SerializedName("daijiaDriverNote6")
    private String daijiaDriverNote6;
    @SerializedName("daijiaPassengerNote4")
    private String daijiaPassengerNote4;
    @SerializedName("daijiaPassengerNote5")
    private String daijiaPassengerNote5;
    @SerializedName("daijiaPassengerNote6")
    private String daijiaPassengerNote6;
    @SerializedName("fastCarDriverNote1")
    private String fastCarDriverNote1;
    @SerializedName("fastCarDriverNote2")
    private String fastCarDriverNote2;
    @SerializedName("fastCarDriverNote3")
    private String fastCarDriverNote3;
    @SerializedName("fastCarDriverNote4")
    private String fastCarDriverNote4;
    @SerializedName("fastCarDriverNote5")
    private String fastCarDriverNote5;
    @SerializedName("fastCarDriverNote6")
    private String fastCarDriverNote6;
    @SerializedName("fastCarPassengerNote1")
    private String fastCarPassengerNote1;
    @SerializedName("fastCarPassengerNote2")
    private String fastCarPassengerNote2;
    @SerializedName("fastCarPassengerNote3")
    private String fastCarPassengerNote3;
    @SerializedName("fastCarPassengerNote4")
    private String fastCarPassengerNote4;
    @SerializedName("fastCarPassengerNote5")
    private String fastCarPassengerNote5;
    @SerializedName("fastCarPassengerNote6")
    private String fastCarPassengerNote6;
    @SerializedName("shunfengDriverNote1")
    private String shunfengDriverNote1;
    @SerializedName("shunfengDriverNote2")
    private String shunfengDriverNote2;
    @SerializedName("shunfengDriverNote3")
    private String shunfengDriverNote3;
    @SerializedName("shunfengDriverNote4")
    private String shunfengDriverNote4;
    @SerializedName("shunfengDriverNote5")
    private String shunfengDriverNote5;
    @SerializedName("shunfengDriverNote6")
    private String shunfengDriverNote6;
    @SerializedName("shunfengPassengerNote1")
    private String shunfengPassengerNote1;
    @SerializedName("shunfengPassengerNote2")
    private String shunfengPassengerNote2;
    @SerializedName("shunfengPassengerNote3")
    private String shunfengPassengerNote3;
    @SerializedName("shunfengPassengerNote4")
    private String shunfengPassengerNote4;
    @SerializedName("shunfengPassengerNote5")
    private String shunfengPassengerNote5;
    @SerializedName("shunfengPassengerNote6")
    private String shunfengPassengerNote6;
    @SerializedName("taxiDriverNote1")
    private String taxiDriverNote1;
    @SerializedName("taxiDriverNote2")
    private String taxiDriverNote2;
    @SerializedName("taxiDriverNote3")
    private String taxiDriverNote3;
    @SerializedName("taxiDriverNote4")
    private String taxiDriverNote4;
    @SerializedName("taxiDriverNote5")
    private String taxiDriverNote5;
    @SerializedName("taxiDriverNote6")
    private String taxiDriverNote6;
    @SerializedName("taxiPassengerNote1")
    private String taxiPassengerNote1;
    @SerializedName("taxiPassengerNote2")
    private String taxiPassengerNote2;
    @SerializedName("taxiPassengerNote3")
    private String taxiPassengerNote3;
    @SerializedName("taxiPassengerNote4")
    private String taxiPassengerNote4;
    @SerializedName("taxiPassengerNote5")
    private String taxiPassengerNote5;
    @SerializedName("taxiPassengerNote6")
    private String taxiPassengerNote6;
    /**
     * A primitive long, so an absent key leaves 0 rather than null. Callers cannot tell a missing
     * uid from an explicit 0.
     */
    @SerializedName("uid")
    private long uid;
    /**
     * Defaults to 3 when the server omits the key. Like the other ints, the setter takes any value
     * unchecked.
     */
    @SerializedName("userGuideShowNo")
    private int userGuideShowNo = 3;
    /**
     * Continues the waitDriverNote key series started by waitDriverNote1 and waitDriverNote2
     * above, again mapping "Note" keys onto "Tip" fields.
     */
    @SerializedName("waitDriverNote3")
    private String waitDriverTip3;
    @SerializedName("waitDriverNote4")
    private String waitDriverTip4;

    /**
     * This and every accessor below return the stored reference unchanged and never turn null into
     * an empty string, so callers must handle null for any key the JSON left out.
     */
    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Returns 50 unless the JSON or the setter supplied another value.
     */
    public int getCheckStatuswaitTimes() {
        return checkStatuswaitTimes;
    }

    public void setCheckStatuswaitTimes(int checkStatuswaitTimes) {
        this.checkStatuswaitTimes = checkStatuswaitTimes;
    }

    /**
     * Returns 3600 by default. The value is whatever the setter or Gson last stored, with no
     * conversion applied.
     */
    public int getOrderOverCallLimitTime() {
        return orderOverCallLimitTime;
    }

    public void setOrderOverCallLimitTime(int orderOverCallLimitTime) {
        this.orderOverCallLimitTime = orderOverCallLimitTime;
    }

    public String getWaitDriverTip1() {
        return waitDriverTip1;
    }

    public void setWaitDriverTip1(String waitDriverTip1) {
        this.waitDriverTip1 = waitDriverTip1;
    }

    public String getWaitDriverTip2() {
        return waitDriverTip2;
    }

    public void setWaitDriverTip2(String waitDriverTip2) {
        this.waitDriverTip2 = waitDriverTip2;
    }

    public String getDriverCallBackTip() {
        return driverCallBackTip;
    }

    public void setDriverCallBackTip(String driverCallBackTip) {
        this.driverCallBackTip = driverCallBackTip;
    }

    public String getTripTip() {
        return tripTip;
    }

    public void setTripTip(String tripTip) {
        this.tripTip = tripTip;
    }

    public String getMobileNameTip() {
        return mobileNameTip;
    }

    public void setMobileNameTip(String mobileNameTip) {
        this.mobileNameTip = mobileNameTip;
    }

    /**
     * Breaks the usual getter naming by using the "is" prefix on an int return type. Bean-style
     * tools that expect getX or a boolean isX may not treat this method as a property accessor.
     */
    public int isSupportNs() {
        return isSupportNs;
    }

    /**
     * Paired with the isSupportNs() reader above. Gson does not call it, because Gson writes the
     * field directly.
     */
    public void setIsSupportNs(int isSupportNs) {
        this.isSupportNs = isSupportNs;
    }

    public String getMobileBillUrl() {
        return mobileBillUrl;
    }

    public void setMobileBillUrl(String mobileBillUrl) {
        this.mobileBillUrl = mobileBillUrl;
    }

    public String getIosCompany() {
        return iosCompany;
    }

    public void setIosCompany(String iosCompany) {
        this.iosCompany = iosCompany;
    }

    public String getWaitCallBackTip1() {
        return waitCallBackTip1;
    }

    public void setWaitCallBackTip1(String waitCallBackTip1) {
        this.waitCallBackTip1 = waitCallBackTip1;
    }

    public String getWaitCallBackTip2() {
        return waitCallBackTip2;
    }

    public void setWaitCallBackTip2(String waitCallBackTip2) {
        this.waitCallBackTip2 = waitCallBackTip2;
    }

    public String getWaitCallBackTip3() {
        return waitCallBackTip3;
    }

    public void setWaitCallBackTip3(String waitCallBackTip3) {
        this.waitCallBackTip3 = waitCallBackTip3;
    }

    public String getAccessSign() {
        return accessSign;
    }

    public void setAccessSign(String accessSign) {
        this.accessSign = accessSign;
    }

    public String getNsType() {
        return nsType;
    }

    public void setNsType(String nsType) {
        this.nsType = nsType;
    }

    public String getStatusUrl() {
        return statusUrl;
    }

    public void setStatusUrl(String statusUrl) {
        this.statusUrl = statusUrl;
    }

    public String getHangupUrl() {
        return hangupUrl;
    }

    public void setHangupUrl(String hangupUrl) {
        this.hangupUrl = hangupUrl;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getDriverTip() {
        return driverTip;
    }

    public void setDriverTip(String driverTip) {
        this.driverTip = driverTip;
    }

    public String getCallAuthTitle() {
        return callAuthTitle;
    }

    public void setCallAuthTitle(String callAuthTitle) {
        this.callAuthTitle = callAuthTitle;
    }

    public String getCallAuthContent() {
        return callAuthContent;
    }

    public void setCallAuthContent(String callAuthContent) {
        this.callAuthContent = callAuthContent;
    }

    public String getCallMicAuthContent() {
        return callMicAuthContent;
    }

    public void setCallMicAuthContent(String callMicAuthContent) {
        this.callMicAuthContent = callMicAuthContent;
    }

    /**
     * Returns the primitive, so a default-constructed or JSON-less instance yields 0.
     */
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * The product note accessors come in blocks of three, passenger first and then driver, for
     * notes 1 to 3 of fastCar, taxi and shunfeng. Each block reads its field directly and never
     * falls back to another product's text.
     */
    public String getFastCarPassengerNote1() {
        return fastCarPassengerNote1;
    }

    public void setFastCarPassengerNote1(String fastCarPassengerNote1) {
        this.fastCarPassengerNote1 = fastCarPassengerNote1;
    }

    public String getFastCarPassengerNote2() {
        return fastCarPassengerNote2;
    }

    public void setFastCarPassengerNote2(String fastCarPassengerNote2) {
        this.fastCarPassengerNote2 = fastCarPassengerNote2;
    }

    public String getFastCarPassengerNote3() {
        return fastCarPassengerNote3;
    }

    public void setFastCarPassengerNote3(String fastCarPassengerNote3) {
        this.fastCarPassengerNote3 = fastCarPassengerNote3;
    }

    public String getFastCarDriverNote1() {
        return fastCarDriverNote1;
    }

    public void setFastCarDriverNote1(String fastCarDriverNote1) {
        this.fastCarDriverNote1 = fastCarDriverNote1;
    }

    public String getFastCarDriverNote2() {
        return fastCarDriverNote2;
    }

    public void setFastCarDriverNote2(String fastCarDriverNote2) {
        this.fastCarDriverNote2 = fastCarDriverNote2;
    }

    public String getFastCarDriverNote3() {
        return fastCarDriverNote3;
    }

    public void setFastCarDriverNote3(String fastCarDriverNote3) {
        this.fastCarDriverNote3 = fastCarDriverNote3;
    }

    public String getTaxiPassengerNote1() {
        return taxiPassengerNote1;
    }

    public void setTaxiPassengerNote1(String taxiPassengerNote1) {
        this.taxiPassengerNote1 = taxiPassengerNote1;
    }

    public String getTaxiPassengerNote2() {
        return taxiPassengerNote2;
    }

    public void setTaxiPassengerNote2(String taxiPassengerNote2) {
        this.taxiPassengerNote2 = taxiPassengerNote2;
    }

    public String getTaxiPassengerNote3() {
        return taxiPassengerNote3;
    }

    public void setTaxiPassengerNote3(String taxiPassengerNote3) {
        this.taxiPassengerNote3 = taxiPassengerNote3;
    }

    public String getTaxiDriverNote1() {
        return taxiDriverNote1;
    }

    public void setTaxiDriverNote1(String taxiDriverNote1) {
        this.taxiDriverNote1 = taxiDriverNote1;
    }

    public String getTaxiDriverNote2() {
        return taxiDriverNote2;
    }

    public void setTaxiDriverNote2(String taxiDriverNote2) {
        this.taxiDriverNote2 = taxiDriverNote2;
    }

    public String getTaxiDriverNote3() {
        return taxiDriverNote3;
    }

    public void setTaxiDriverNote3(String taxiDriverNote3) {
        this.taxiDriverNote3 = taxiDriverNote3;
    }

    public String getShunfengPassengerNote1() {
        return shunfengPassengerNote1;
    }

    public void setShunfengPassengerNote1(String shunfengPassengerNote1) {
        this.shunfengPassengerNote1 = shunfengPassengerNote1;
    }

    public String getShunfengPassengerNote2() {
        return shunfengPassengerNote2;
    }

    public void setShunfengPassengerNote2(String shunfengPassengerNote2) {
        this.shunfengPassengerNote2 = shunfengPassengerNote2;
    }

    public String getShunfengPassengerNote3() {
        return shunfengPassengerNote3;
    }

    public void setShunfengPassengerNote3(String shunfengPassengerNote3) {
        this.shunfengPassengerNote3 = shunfengPassengerNote3;
    }

    public String getShunfengDriverNote1() {
        return shunfengDriverNote1;
    }

    public void setShunfengDriverNote1(String shunfengDriverNote1) {
        this.shunfengDriverNote1 = shunfengDriverNote1;
    }

    public String getShunfengDriverNote2() {
        return shunfengDriverNote2;
    }

    public void setShunfengDriverNote2(String shunfengDriverNote2) {
        this.shunfengDriverNote2 = shunfengDriverNote2;
    }

    public String getShunfengDriverNote3() {
        return shunfengDriverNote3;
    }

    public void setShunfengDriverNote3(String shunfengDriverNote3) {
        this.shunfengDriverNote3 = shunfengDriverNote3;
    }

    /**
     * Renders only the general fields, cityId through callMicAuthContent. It leaves out uid,
     * userGuideShowNo, waitDriverTip3 and 4, driverCallBackTip2 and every product note, so those
     * values never appear in log output built from this method.
     */
    @Override
    public String toString() {
        // The label is the literal "NsConfigResponse", not the class name. String concatenation
        // prints null strings as the word null inside the quotes, so an unset cityId shows as
        // cityId='null', while ints such as isSupportNs=0 appear unquoted.
        return "NsConfigResponse{" +
                "cityId='" + cityId + '\'' +
                ", checkStatuswaitTimes=" + checkStatuswaitTimes +
                ", orderOverCallLimitTime=" + orderOverCallLimitTime +
                ", waitDriverTip1='" + waitDriverTip1 + '\'' +
                ", waitDriverTip2='" + waitDriverTip2 + '\'' +
                ", driverCallBackTip='" + driverCallBackTip + '\'' +
                ", tripTip='" + tripTip + '\'' +
                ", mobileNameTip='" + mobileNameTip + '\'' +
                ", isSupportNs=" + isSupportNs +
                ", mobileBillUrl='" + mobileBillUrl + '\'' +
                ", iosCompany='" + iosCompany + '\'' +
                ", waitCallBackTip1='" + waitCallBackTip1 + '\'' +
                ", waitCallBackTip2='" + waitCallBackTip2 + '\'' +
                ", waitCallBackTip3='" + waitCallBackTip3 + '\'' +
                ", accessSign='" + accessSign + '\'' +
                ", nsType='" + nsType + '\'' +
                ", statusUrl='" + statusUrl + '\'' +
                ", hangupUrl='" + hangupUrl + '\'' +
                ", recordUrl='" + recordUrl + '\'' +
                ", driverTip='" + driverTip + '\'' +
                ", callAuthTitle='" + callAuthTitle + '\'' +
                ", callAuthContent='" + callAuthContent + '\'' +
                ", callMicAuthContent='" + callMicAuthContent + '\'' +
                '}';
    }

    /**
     * Accessors for notes 4 to 6 follow toString, in the same passenger-then-driver order per
     * product as the block for notes 1 to 3. They are equally plain field reads and writes.
     */
    public String getFastCarPassengerNote4() {
        return fastCarPassengerNote4;
    }

    public void setFastCarPassengerNote4(String fastCarPassengerNote4) {
        this.fastCarPassengerNote4 = fastCarPassengerNote4;
    }

    public String getFastCarPassengerNote5() {
        return fastCarPassengerNote5;
    }

    public void setFastCarPassengerNote5(String fastCarPassengerNote5) {
        this.fastCarPassengerNote5 = fastCarPassengerNote5;
    }

    public String getFastCarPassengerNote6() {
        return fastCarPassengerNote6;
    }

    public void setFastCarPassengerNote6(String fastCarPassengerNote6) {
        this.fastCarPassengerNote6 = fastCarPassengerNote6;
    }

    public String getFastCarDriverNote4() {
        return fastCarDriverNote4;
    }

    public void setFastCarDriverNote4(String fastCarDriverNote4) {
        this.fastCarDriverNote4 = fastCarDriverNote4;
    }

    public String getFastCarDriverNote5() {
        return fastCarDriverNote5;
    }

    public void setFastCarDriverNote5(String fastCarDriverNote5) {
        this.fastCarDriverNote5 = fastCarDriverNote5;
    }

    public String getFastCarDriverNote6() {
        return fastCarDriverNote6;
    }

    public void setFastCarDriverNote6(String fastCarDriverNote6) {
        this.fastCarDriverNote6 = fastCarDriverNote6;
    }

    /**
     * Taxi notes 4 to 6 follow the same pattern. A null return means the taxiPassengerNote or
     * taxiDriverNote key with that number was absent.
     */
    public String getTaxiPassengerNote4() {
        return taxiPassengerNote4;
    }

    public void setTaxiPassengerNote4(String taxiPassengerNote4) {
        this.taxiPassengerNote4 = taxiPassengerNote4;
    }

    public String getTaxiPassengerNote5() {
        return taxiPassengerNote5;
    }

    public void setTaxiPassengerNote5(String taxiPassengerNote5) {
        this.taxiPassengerNote5 = taxiPassengerNote5;
    }

    public String getTaxiPassengerNote6() {
        return taxiPassengerNote6;
    }

    public void setTaxiPassengerNote6(String taxiPassengerNote6) {
        this.taxiPassengerNote6 = taxiPassengerNote6;
    }

    public String getTaxiDriverNote4() {
        return taxiDriverNote4;
    }

    public void setTaxiDriverNote4(String taxiDriverNote4) {
        this.taxiDriverNote4 = taxiDriverNote4;
    }

    public String getTaxiDriverNote5() {
        return taxiDriverNote5;
    }

    public void setTaxiDriverNote5(String taxiDriverNote5) {
        this.taxiDriverNote5 = taxiDriverNote5;
    }

    public String getTaxiDriverNote6() {
        return taxiDriverNote6;
    }

    public void setTaxiDriverNote6(String taxiDriverNote6) {
        this.taxiDriverNote6 = taxiDriverNote6;
    }

    /**
     * Shunfeng notes 4 to 6 complete that product's six-per-side set begun by the accessors for
     * notes 1 to 3 earlier in the class.
     */
    public String getShunfengPassengerNote4() {
        return shunfengPassengerNote4;
    }

    public void setShunfengPassengerNote4(String shunfengPassengerNote4) {
        this.shunfengPassengerNote4 = shunfengPassengerNote4;
    }

    public String getShunfengPassengerNote5() {
        return shunfengPassengerNote5;
    }

    public void setShunfengPassengerNote5(String shunfengPassengerNote5) {
        this.shunfengPassengerNote5 = shunfengPassengerNote5;
    }

    public String getShunfengPassengerNote6() {
        return shunfengPassengerNote6;
    }

    public void setShunfengPassengerNote6(String shunfengPassengerNote6) {
        this.shunfengPassengerNote6 = shunfengPassengerNote6;
    }

    public String getShunfengDriverNote4() {
        return shunfengDriverNote4;
    }

    public void setShunfengDriverNote4(String shunfengDriverNote4) {
        this.shunfengDriverNote4 = shunfengDriverNote4;
    }

    public String getShunfengDriverNote5() {
        return shunfengDriverNote5;
    }

    public void setShunfengDriverNote5(String shunfengDriverNote5) {
        this.shunfengDriverNote5 = shunfengDriverNote5;
    }

    public String getShunfengDriverNote6() {
        return shunfengDriverNote6;
    }

    public void setShunfengDriverNote6(String shunfengDriverNote6) {
        this.shunfengDriverNote6 = shunfengDriverNote6;
    }

    /**
     * Daijia has accessors only for notes 4 to 6, matching its declared fields. No getter exists
     * for notes 1 to 3 of this product.
     */
    public String getDaijiaDriverNote4() {
        return daijiaDriverNote4;
    }

    public void setDaijiaDriverNote4(String daijiaDriverNote4) {
        this.daijiaDriverNote4 = daijiaDriverNote4;
    }

    public String getDaijiaDriverNote5() {
        return daijiaDriverNote5;
    }

    public void setDaijiaDriverNote5(String daijiaDriverNote5) {
        this.daijiaDriverNote5 = daijiaDriverNote5;
    }

    public String getDaijiaDriverNote6() {
        return daijiaDriverNote6;
    }

    public void setDaijiaDriverNote6(String daijiaDriverNote6) {
        this.daijiaDriverNote6 = daijiaDriverNote6;
    }

    public String getDaijiaPassengerNote4() {
        return daijiaPassengerNote4;
    }

    public void setDaijiaPassengerNote4(String daijiaPassengerNote4) {
        this.daijiaPassengerNote4 = daijiaPassengerNote4;
    }

    public String getDaijiaPassengerNote5() {
        return daijiaPassengerNote5;
    }

    public void setDaijiaPassengerNote5(String daijiaPassengerNote5) {
        this.daijiaPassengerNote5 = daijiaPassengerNote5;
    }

    public String getDaijiaPassengerNote6() {
        return daijiaPassengerNote6;
    }

    public void setDaijiaPassengerNote6(String daijiaPassengerNote6) {
        this.daijiaPassengerNote6 = daijiaPassengerNote6;
    }

    /**
     * Returns 3 unless the server or a setter supplied another value. No range check applies, so 0
     * or a negative number passes through unchanged.
     */
    public int getUserGuideShowNo() {
        return userGuideShowNo;
    }

    public void setUserGuideShowNo(int userGuideShowNo) {
        this.userGuideShowNo = userGuideShowNo;
    }

    /**
     * These accessors serve the waitDriverNote3 and waitDriverNote4 keys. They are placed apart
     * from the accessors for tips 1 and 2 but behave identically.
     */
    public String getWaitDriverTip3() {
        return waitDriverTip3;
    }

    public void setWaitDriverTip3(String waitDriverTip3) {
        this.waitDriverTip3 = waitDriverTip3;
    }

    public String getWaitDriverTip4() {
        return waitDriverTip4;
    }

    public void setWaitDriverTip4(String waitDriverTip4) {
        this.waitDriverTip4 = waitDriverTip4;
    }

    /**
     * The accessors for the driverTeachNote2 value sit last. toString omits this field, so it has
     * to be read through this getter when debugging.
     */
    public String getDriverCallBackTip2() {
        return driverCallBackTip2;
    }

    public void setDriverCallBackTip2(String driverCallBackTip2) {
        this.driverCallBackTip2 = driverCallBackTip2;
    }
}
