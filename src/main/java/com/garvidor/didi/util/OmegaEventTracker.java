/*
 * Sends analytics events to OmegaSDK from static, stateless helpers: each builds a new HashMap of
 * named values, reads any session or driver identifiers it needs from the SessionInfoFacade or
 * ImConfig singletons at call time, and makes one trackEvent call. The generic entry points
 * trackEvent and trackEventWithParams funnel into trackEventWithSubject, which puts an empty map
 * in place of a null one before calling the SDK. The other helpers call one of three SDK overloads
 * directly: event id only, id with map, or id with subject and map. The class holds no fields, so
 * calls need no particular order.
 */
package com.garvidor.didi.util;

import com.didichuxing.driver.orderflow.common.net.model.NInterceptPageInfo;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.garvidor.didi.config.ImConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * OMEGA 统计埋点工具类
 */
public final class OmegaEventTracker {

    /**
     * 事件触发的埋点
     *
     * @param eventID 埋点ID
     */
    public static void trackEvent(String eventID) {
        // Passes a null map on, so this call ends up as trackEventWithSubject(eventID, null, null)
        // and reaches the SDK with a null subject and an empty map, not through the one-argument
        // SDK overload that trackRawEvent uses.
        trackEventWithParams(eventID, null);
    }

    /**
     * 事件触发的埋点
     *
     * @param eventID  埋点ID
     * @param paramMap 参数
     */
    public static void trackEventWithParams(String eventID, Map<String, Object> paramMap) {
        // The subject is always null on this path. For example, trackEventWithParams("e", m)
        // becomes OmegaSDK.trackEvent("e", null, m), and with m == null the SDK receives an empty
        // map instead.
        trackEventWithSubject(eventID, null, paramMap);
    }

    /**
     * Common end point of trackEvent and trackEventWithParams. A null paramMap never reaches the
     * SDK from here, while eventID and subject are forwarded unchecked, null included.
     */
    public static void trackEventWithSubject(String eventID, String subject, Map<String, Object> paramMap) {
        // This branch is the only null check on the generic path, and helpers that call OmegaSDK
        // directly do not get it.
        if (paramMap != null) {

            // passThrough returns its argument, so the SDK gets the caller's own map instance, not
            // a copy made here; anything the caller adds to the map afterwards is not guarded
            // against by this class.
            OmegaSDK.trackEvent(eventID, subject, passThrough(paramMap));
        } else {
            // A fresh empty map on every call, so no map instance is shared between events.
            OmegaSDK.trackEvent(eventID, subject, passThrough(new HashMap<String, Object>()));
        }
    }

    /**
     * Returns the same reference it receives, without changing or copying it. Both branches of
     * trackEventWithSubject send their map through this one method.
     */
    private static Map<String, Object> passThrough(Map<String, Object> params) {
        return params;
    }


    /**
     * mode is typed Object and stored unconverted, so the value type the SDK sees (Integer, String
     * and so on) is whatever the caller passed; a null mode is stored as a null value, which
     * HashMap accepts.
     */
    public static void trackHomeModeClick(Object mode) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("mode", mode);
        OmegaSDK.trackEvent("com_home_mode_ck", parameter);
    }

    public static void trackHomeStartCarClick() {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // The phone is read from the session singleton at the moment of the click, so the event
        // carries whichever driver is logged in then, not a cached value.
        parameter.put("phone", SessionInfoFacade.getInstance().getDriverPhone());
        OmegaSDK.trackEvent("com_home_startCar_ck", parameter);
    }

    /**
     * Same map shape as trackHomeStartCarClick (only phone); only the event id differs.
     */
    public static void trackHomeEndCarClick() {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("phone", SessionInfoFacade.getInstance().getDriverPhone());
        OmegaSDK.trackEvent("com_home_endCar_ck", parameter);
    }

    public static void trackBroadcastSwitch(String broadcastId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // The key is spelled Broadcast_id with a capital B in all four broadcast helpers. Keys are
        // case-sensitive strings, so consumers must match this exact form.
        parameter.put("Broadcast_id", broadcastId);
        parameter.put("phone", SessionInfoFacade.getInstance().getDriverPhone());
        OmegaSDK.trackEvent("com_home_bro_sw", parameter);
    }

    public static void trackBroadcastClick(String broadcastId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("Broadcast_id", broadcastId);
        parameter.put("phone", SessionInfoFacade.getInstance().getDriverPhone());
        // Same two keys as trackBroadcastSwitch; only the event id differs.
        OmegaSDK.trackEvent("com_home_bro_ck", parameter);
    }

    public static void trackBroadcastCloseClick(String broadcastId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("Broadcast_id", broadcastId);
        // Same keys again, for the close action of the broadcast.
        parameter.put("phone", SessionInfoFacade.getInstance().getDriverPhone());
        OmegaSDK.trackEvent("com_home_broClos_ck", parameter);
    }

    public static void trackPersonalCenterClick() {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // Phone-only payload, the same pattern as the home start and end car clicks.
        parameter.put("phone", SessionInfoFacade.getInstance().getDriverPhone());
        OmegaSDK.trackEvent("com_home_peCen_ck", parameter);
    }

    public static void trackMessageCenterClick() {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("phone", SessionInfoFacade.getInstance().getDriverPhone());
        OmegaSDK.trackEvent("com_home_mesCent_ck", parameter);
    }

    public static void trackHeatChartClick() {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("phone", SessionInfoFacade.getInstance().getDriverPhone());
        // This event id begins with f_ while its neighbours begin with com_. The literal is sent
        // as written, so it must not be made uniform by editing.
        OmegaSDK.trackEvent("f_home_heatCha_ck", parameter);
    }

    public static void trackBroadcastPlay(String broadcastId) {
        // Unlike the other broadcast helpers, this one sends no phone entry, only the broadcast
        // id.
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("Broadcast_id", broadcastId);
        OmegaSDK.trackEvent("com_home_bro_play", parameter);
    }

    public static void trackPosterMarkClick(String posterId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // The poster id is sent under the key posMar_id, not under a generic id key.
        parameter.put("posMar_id", posterId);
        OmegaSDK.trackEvent("com_carLife_posMar_ck", parameter);
    }

    /**
     * Each primitive argument is autoboxed as it is stored: the int values become Integer and
     * startTime and endTime become Long, so consumers see numeric types, while price and poiRange
     * stay Strings. isLoc is sent under type and isAutoOrder under autoOrd.
     */
    public static void trackModeSettingClose(int mod, int isLoc, long startTime,
                                             long endTime, String price, String poiRange, int isAutoOrder) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // For example, mod = 1, isLoc = 0, startTime = 1000, endTime = 2000, price "5", poiRange
        // "3", isAutoOrder = 1 gives the map {mode=1, type=0, time_sta=1000, time_end=2000,
        // price=5, range=3, autoOrd=1}.
        parameter.put("mode", mod);
        parameter.put("type", isLoc);
        parameter.put("time_sta", startTime);
        parameter.put("time_end", endTime);
        parameter.put("price", price);
        parameter.put("range", poiRange);
        parameter.put("autoOrd", isAutoOrder);

        OmegaSDK.trackEvent("com_modeSet_close_ck", parameter);
    }

    /**
     * Builds the same seven keys as trackModeSettingClose and differs only in the event id; a
     * change to the key set in one should be made in both so the close and save events stay
     * comparable.
     */
    public static void trackModeSettingSave(int mod, int isLoc, long startTime,
                                            long endTime, String price, String poiRange, int isAutoOrder) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("mode", mod);
        parameter.put("type", isLoc);
        parameter.put("time_sta", startTime);
        parameter.put("time_end", endTime);
        parameter.put("price", price);
        parameter.put("range", poiRange);
        parameter.put("autoOrd", isAutoOrder);

        OmegaSDK.trackEvent("com_modeSet_save_ck", parameter);
    }

    public static void trackAssignModeClick() {
        // Uses the one-argument SDK overload, so no map is built or sent; the other mode-setting
        // option clicks down to trackAutoOpenClick follow this pattern.
        OmegaSDK.trackEvent("com_modeSet_assMod_ck");
    }

    public static void trackGrabModeClick() {
        OmegaSDK.trackEvent("com_modeSet_grabMod_ck");
    }

    public static void trackRealTimeClick() {
        OmegaSDK.trackEvent("com_modeSet_realTime_ck");
    }

    public static void trackReservationClick() {
        OmegaSDK.trackEvent("com_modeSet_reser_ck");
    }

    public static void trackAllModeClick() {
        OmegaSDK.trackEvent("com_modeSet_all_ck");
    }

    public static void trackLuxuryClick() {
        // The four vehicle-level clicks use ids that begin with g_ rather than com_. They are sent
        // as written.
        OmegaSDK.trackEvent("g_modeSet_luxury_ck");
    }

    public static void trackComfortClick() {
        OmegaSDK.trackEvent("g_modeSet_comfort_ck");
    }

    public static void trackEnjoyClick() {
        OmegaSDK.trackEvent("g_modeSet_enjoy_ck");
    }

    public static void trackOrdinaryClick() {
        OmegaSDK.trackEvent("g_modeSet_ordin_ck");
    }

    public static void trackLocationClick() {
        OmegaSDK.trackEvent("com_modeSet_isLoc_ck");
    }

    public static void trackAreaClick() {
        // f_ prefix, unlike trackLocationClick's com_ id, which it otherwise mirrors.
        OmegaSDK.trackEvent("f_modeSet_isArea_ck");
    }

    public static void trackAutoOpenClick() {
        OmegaSDK.trackEvent("com_modeSet_opAuto_ck");
    }

    public static void trackAutoCloseClick() {
        // Unlike trackAutoOpenClick, this and the two time-picker clicks below send an empty map
        // through the two-argument overload instead of using the id-only overload.
        OmegaSDK.trackEvent("com_modeSet_cloAuto_ck", new HashMap<String, Object>());
    }

    public static void trackFromTimeClick() {
        OmegaSDK.trackEvent("com_modeSet_fromTim_ck", new HashMap<String, Object>());
    }

    public static void trackToTimeClick() {
        OmegaSDK.trackEvent("com_modeSet_toTim_ck", new HashMap<String, Object>());
    }

    /**
     * timer is stored as a String under time_left and is never parsed here, so its format is
     * whatever the caller supplies.
     */
    public static void trackPageSwitch(String orderId, String timer) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("time_left", timer);
        OmegaSDK.trackEvent("com_pag_pag_sw", parameter);
    }

    /**
     * Same order_id and time_left pair as trackPageSwitch, with a close-click event id.
     */
    public static void trackPageCloseClick(String orderId, String timer) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("time_left", timer);
        OmegaSDK.trackEvent("com_pag_clos_ck", parameter);
    }

    /**
     * Same pair again, for the message button.
     */
    public static void trackPageMessageClick(String orderId, String timer) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("time_left", timer);
        OmegaSDK.trackEvent("com_pag_mes_ck", parameter);
    }

    public static void trackPersonalInfoClick() {
        // Id-only events for the personal-centre entries; no driver or order values are attached.
        OmegaSDK.trackEvent("com_peCen_inf_ck");
    }

    public static void trackPersonalListTestClick() {
        OmegaSDK.trackEvent("com_peCen_lisTes_ck");
    }

    public static void trackPersonalBackClick() {
        OmegaSDK.trackEvent("com_peCen_back_ck");
    }

    public static void trackPersonalSettingClick() {
        OmegaSDK.trackEvent("com_peCen_set_ck");
    }

    /**
     * The key is spelled travle_id. It is a distinct key from travel_id, which other helpers in
     * this class use, and the spelling is part of what the event's consumers read.
     */
    public static void trackTripDetailClick(String orderId, String travleId, String stage) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("travle_id", travleId);
        parameter.put("stage", stage);
        OmegaSDK.trackEvent("com_trip_traDet_ck", parameter);
    }

    /**
     * stage is an int here and is reported under the key status, and is_carpool is a boxed
     * Integer, so this payload differs in both key and type from trackTripDetailClick, which sends
     * stage as a String.
     */
    public static void trackTripImClick(String orderId, String travleId, int stage, int is_carpool) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("travle_id", travleId);
        parameter.put("status", stage);
        parameter.put("is_carpool", is_carpool);
        OmegaSDK.trackEvent("com_trip_im_ck", parameter);
    }

    /**
     * Takes the same arguments as trackTripImClick but stores stage under the key stage; the event
     * id ends in tel2_ck.
     */
    public static void trackTripTelClick(String orderId, String travleId, int stage, int is_carpool) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("travle_id", travleId);
        parameter.put("stage", stage);
        parameter.put("is_carpool", is_carpool);
        OmegaSDK.trackEvent("com_trip_tel2_ck", parameter);
    }

    public static void trackCarpoolContactClick(String travelId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // Uses the travel_id spelling, unlike the travle_id key in the surrounding trip and
        // carpool helpers.
        parameter.put("travel_id", travelId);
        OmegaSDK.trackEvent("gulf_d_pick_carpool_contact_ck", parameter);
    }

    /**
     * This helper and the nine carpool helpers below, apart from trackCarpoolBackClick, send the
     * same order_id and travle_id pair; only the event id changes between them.
     */
    public static void trackTripDetailBackClick(String orderId, String travleId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("travle_id", travleId);
        OmegaSDK.trackEvent("com_tripDet_back_ck", parameter);
    }

    public static void trackTripDetailImClick(String orderId, String travleId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("travle_id", travleId);
        OmegaSDK.trackEvent("com_tripDet_im_ck", parameter);
    }

    public static void trackTripDetailTelClick(String orderId, String travleId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("travle_id", travleId);
        OmegaSDK.trackEvent("com_tripDet_tel_ck", parameter);
    }

    public static void trackCarpoolAddSeatClick(String orderId, String travleId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("travle_id", travleId);
        // Seat add and subtract are separate events and carry no seat count; only the confirm
        // event below sends the number.
        OmegaSDK.trackEvent("com_carp_aSeat_ck", parameter);
    }

    public static void trackCarpoolSubSeatClick(String orderId, String travleId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("travle_id", travleId);
        OmegaSDK.trackEvent("com_carp_sSeat_ck", parameter);
    }

    /**
     * seatNum is a String and is sent unparsed under seat_num. Some of these carpool ids end in
     * _sd rather than _ck, and each literal must stay as written.
     */
    public static void trackCarpoolConfirmChangeSeatClick(String orderId, String travleId, String seatNum) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("travle_id", travleId);
        parameter.put("seat_num", seatNum);
        OmegaSDK.trackEvent("com_carp_confCha_sd", parameter);
    }

    public static void trackCarpoolConfirmPassengerClick(String orderId, String travleId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("travle_id", travleId);
        OmegaSDK.trackEvent("com_carp_confPa_sd", parameter);
    }

    public static void trackCarpoolConfirmGetOnClick(String orderId, String travleId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("travle_id", travleId);
        OmegaSDK.trackEvent("com_carp_confGeton_ck", parameter);
    }

    public static void trackCarpoolHaveOnClick(String orderId, String travleId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("travle_id", travleId);
        OmegaSDK.trackEvent("com_carp_haveOn_ck", parameter);
    }

    public static void trackCarpoolStartTripClick(String orderId, String travleId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("travle_id", travleId);
        OmegaSDK.trackEvent("com_carp_starTrip_sd", parameter);
    }

    /**
     * Only the travel_id key (correct spelling), with no order id, unlike the other carpool
     * helpers.
     */
    public static void trackCarpoolBackClick(String travelId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("travel_id", travelId);
        OmegaSDK.trackEvent("com_carp_back_ck", parameter);
    }

    /**
     * Sends the same event id as trackInServiceImClick but with a different payload: order_id and
     * travel_id here, against orderid and is_carpool there. Consumers can tell the two apart only
     * by which keys are present.
     */
    public static void trackInServiceImTravelClick(String orderId, int status, String travelId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("status", status);
        parameter.put("travel_id", travelId);
        // The three-argument overload is given an empty-string subject, whereas the generic path
        // in trackEventWithSubject passes null for the subject.
        OmegaSDK.trackEvent("gulf_d_x_inservice_im_ck", "", parameter);
    }

    public static void trackSkBackClick(String orderId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        OmegaSDK.trackEvent("com_sk_back_ck", parameter);
    }

    /**
     * type is an opaque caller String, stored next to the order id.
     */
    public static void trackSkFareClick(String orderId, String type) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("type", type);
        OmegaSDK.trackEvent("com_sk_fare_ck", parameter);
    }

    public static void trackOnlinePayClick(String orderId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        // The online and cash payment clicks use t_-prefixed ids and send only the order id.
        OmegaSDK.trackEvent("t_sk_onlinePay_ck", parameter);
    }

    public static void trackCashPayClick(String orderId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        OmegaSDK.trackEvent("t_sk_cash_ck", parameter);
    }

    public static void trackEndArrowClick(String orderId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        // The end-page and cancel-order helpers below all send the single order_id key and differ
        // only in the event id.
        OmegaSDK.trackEvent("com_end_arrow_ck", parameter);
    }

    public static void trackEndMoreClick(String orderId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        OmegaSDK.trackEvent("com_end_more_ck", parameter);
    }

    public static void trackEndNextOrderClick(String orderId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        OmegaSDK.trackEvent("com_end_nexOr_ck", parameter);
    }

    public static void trackCancelOrderAppealClick(String orderId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        OmegaSDK.trackEvent("com_canOr_appe_ck", parameter);
    }

    public static void trackCancelOrderRunClick(String orderId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        OmegaSDK.trackEvent("com_canOr_canRu_ck", parameter);
    }

    public static void trackCancelOrderAirbagClick(String orderId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        OmegaSDK.trackEvent("com_canOr_airbRu_ck", parameter);
    }

    public static void trackCancelOrderKnowClick(String orderId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        OmegaSDK.trackEvent("com_canOr_know_ck", parameter);
    }

    public static void trackOptCodeClick() {
        // Id-only events, with no payload map.
        OmegaSDK.trackEvent("gulf_d_x_opt_code_ck");
    }

    public static void trackSetChangeClick() {
        OmegaSDK.trackEvent("gulf_d_x_set_change_ck");
    }

    /**
     * The int sw is sent under the key suc. The order keys here are orderId and orderSid in
     * camelCase, not the order_id form used elsewhere.
     */
    public static void trackSoundControlCall(int sw, String orderId, String orderSid) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("suc", sw);
        parameter.put("orderId", orderId);
        parameter.put("orderSid", orderSid);
        OmegaSDK.trackEvent("gulf_d_x_soundcontrole_call_ck", parameter);
    }

    public static void trackSoundControlNavi(int sw, String orderId, String orderSid) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("suc", sw);
        parameter.put("orderId", orderId);
        parameter.put("orderSid", orderSid);
        OmegaSDK.trackEvent("gulf_d_x_soundcontrole_navi_ck", parameter);
    }

    /**
     * Carries only the suc value, with no order identifiers.
     */
    public static void trackSoundControlOffNavi(int sw) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("suc", sw);
        OmegaSDK.trackEvent("gulf_d_x_soundcontrole_offnavi_ck", parameter);
    }

    /**
     * No suc value, only the two order identifiers.
     */
    public static void trackSoundControlLose(String orderId, String orderSid) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("orderId", orderId);
        parameter.put("orderSid", orderSid);
        OmegaSDK.trackEvent("gulf_d_x_soundcontrole_lose_ck", parameter);
    }

    public static void trackPersonalIconClick() {
        OmegaSDK.trackEvent("com_peCen_icon_ck");
    }

    /**
     * Copies params into a new map instead of sending the caller's instance, so later changes to
     * the caller's map cannot reach this event. A null params becomes an empty payload.
     */
    public static void trackHomePopupShow(Map<String, Object> params) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        if (params != null) {
            parameter.putAll(params);
        }
        OmegaSDK.trackEvent("com_home_popup_sw", parameter);
    }

    /**
     * Same copy-then-send pattern as trackHomePopupShow, with the click event id.
     */
    public static void trackHomePopupClick(Map<String, Object> params) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        if (params != null) {
            parameter.putAll(params);
        }
        OmegaSDK.trackEvent("com_home_popup_ck", parameter);
    }

    /**
     * Same pattern, for the close button.
     */
    public static void trackHomePopupCloseClick(Map<String, Object> params) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        if (params != null) {
            parameter.putAll(params);
        }
        OmegaSDK.trackEvent("com_home_popup_close_ck", parameter);
    }

    public static void trackThermoSearchClick() {
        OmegaSDK.trackEvent("gulf_d_x_thermo_search_ck");
    }

    /**
     * The five arguments become five keys, plus the phone read from the session. HashMap keeps no
     * insertion order, so the order of the puts has no effect on the result.
     */
    public static void trackThermoNaviClick(int recommend, int productid, int maptype, String lng, String lat) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("recommend", recommend);
        parameter.put("productid", productid);
        parameter.put("lng", lng);
        parameter.put("lat", lat);
        parameter.put("maptype", maptype);
        parameter.put("phone", SessionInfoFacade.getInstance().getDriverPhone());
        OmegaSDK.trackEvent("gulf_d_x_thermo_navi_ck", parameter);
    }

    public static void trackPredictClick(String predict) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("predict", predict);
        // predict is a String and is passed through unchanged.
        OmegaSDK.trackEvent("gulf_d_x_ordmapp_predict_ck", parameter);
    }

    public static void trackThermoMapClick(int ctype) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("ctype", ctype);
        // Empty-string subject with the three-argument overload, as in the other gulf_d_x_thermo
        // helpers that carry a map.
        OmegaSDK.trackEvent("gulf_d_x_thermo_map_ck", "", parameter);
    }

    public static void trackMepgNoticeClick() {
        OmegaSDK.trackEvent("gulf_d_x_mepg_notice_ck");
    }

    public static void trackMyNoticeClearClick() {
        OmegaSDK.trackEvent("gulf_d_x_mynotice_clear_ck");
    }


    public static void trackHomeDdNoticeClick() {
        OmegaSDK.trackEvent("gulf_d_x_home_ddnotice_ck");
    }

    public static void trackHomeBroadcastClick(String messageId, String action) {
        // message_id and action are both Strings taken from the caller.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("message_id", messageId);
        parameter.put("action", action);
        OmegaSDK.trackEvent("gulf_d_x_home_broadcast_ck", parameter);
    }

    public static void trackHomeDdNoticeCloseClick() {
        OmegaSDK.trackEvent("gulf_d_x_home_ddnoticeclos_ck");
    }

    public static void trackDiscoverOrdMapClick() {
        OmegaSDK.trackEvent("gulf_d_x_discp_ordmap_ck");
    }

    public static void trackOrdMapRealtimeClick(String realtime) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("realtime", realtime);
        OmegaSDK.trackEvent("gulf_d_x_ordmapp_realtime_ck", parameter);
    }

    /**
     * The order id goes under orderid, without an underscore, unlike the order_id key used by the
     * com_ helpers.
     */
    public static void trackRoboOrderSkip(String orderId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("orderid", orderId);
        OmegaSDK.trackEvent("gulf_d_x_home_roborder_sk", parameter);
    }

    public static void trackRoboLayerShow() {
        OmegaSDK.trackEvent("gulf_d_x_home_robolayer_sw");
    }

    public static void trackRoboLupsShow() {
        OmegaSDK.trackEvent("gulf_d_x_home_robolups_sw");
    }

    public static void trackRoboCloseClick() {
        OmegaSDK.trackEvent("gulf_d_x_home_robolclos_ck");
    }

    /**
     * Argument names do not match the keys: order_mode goes to order_mod, presort to preorder_st,
     * preet to preorder_et and ifmerge to merge_order. For example (1, 2, "a", 100L, 200L, 0)
     * gives {order_mod=1, prefer=2, btw_dest=a, preorder_st=100, preorder_et=200, merge_order=0}.
     */
    public static void trackModePrefSubmit(int order_mode, int prefer, String btw_dest, long presort, long preet, int ifmerge) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_mod", order_mode);
        parameter.put("prefer", prefer);
        parameter.put("btw_dest", btw_dest);
        parameter.put("preorder_st", presort);
        parameter.put("preorder_et", preet);
        parameter.put("merge_order", ifmerge);
        OmegaSDK.trackEvent("gulf_d_x_modep_sbm_ck", "", parameter);
    }

    /**
     * orderid, status and is_carpool are stored with the two ints boxed as Integer, and the call
     * goes through the empty-subject overload.
     */
    public static void trackInServiceCall(String orderid, int status, int is_carpool) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("orderid", orderid);
        parameter.put("status", status);
        parameter.put("is_carpool", is_carpool);
        OmegaSDK.trackEvent("gulf_d_x_inservice_call_ck", "", parameter);
    }

    /**
     * Same payload as trackInServiceCall with the IM event id, which trackInServiceImTravelClick
     * also uses with different keys.
     */
    public static void trackInServiceImClick(String orderid, int status, int is_carpool) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("orderid", orderid);
        parameter.put("status", status);
        parameter.put("is_carpool", is_carpool);
        OmegaSDK.trackEvent("gulf_d_x_inservice_im_ck", "", parameter);
    }

    /**
     * status is an Object stored under ostat, so its runtime type is whatever the caller passes;
     * the three helpers below share this shape.
     */
    public static void trackInServiceMinfClick(String orderid, Object status) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("orderid", orderid);
        parameter.put("ostat", status);
        OmegaSDK.trackEvent("gulf_d_x_inservice_minf_ck", "", parameter);
    }

    public static void trackInServiceRassClick(String orderid, Object status) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("orderid", orderid);
        parameter.put("ostat", status);
        OmegaSDK.trackEvent("gulf_d_x_inservice_rass_ck", "", parameter);
    }

    public static void trackInServiceChfmcncClick(String orderid, Object status) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("orderid", orderid);
        parameter.put("ostat", status);
        OmegaSDK.trackEvent("gulf_d_x_inservice_chfmcnc_ck", "", parameter);
    }

    public static void trackInServiceIknowClick(String orderid, Object status) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("orderid", orderid);
        parameter.put("ostat", status);
        OmegaSDK.trackEvent("gulf_d_x_inservice_iknow_ck", "", parameter);
    }

    /**
     * The second argument is stored under lng and the third under lat, as passed, so callers must
     * supply them in that order.
     */
    public static void trackArriveConfirmClick(String orderid, String lnglat, String mld_lnglat) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("lng", lnglat);
        parameter.put("lat", mld_lnglat);
        parameter.put("orderid", orderid);
        OmegaSDK.trackEvent("gulf_d_x_pupa_arrdvcfm_ck", "", parameter);
    }

    /**
     * Same argument-to-key layout as trackArriveConfirmClick, with the cancel event id.
     */
    public static void trackArriveCancelClick(String orderid, String lnglat, String mld_lnglat) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("lng", lnglat);
        parameter.put("lat", mld_lnglat);
        parameter.put("orderid", orderid);
        OmegaSDK.trackEvent("gulf_d_x_pupa_arrdvccel_ck", "", parameter);
    }

    /**
     * The order-related helpers down to trackOrderCarconClick use the orderid key and an empty
     * subject.
     */
    public static void trackCoblBackClick(String orderid) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("orderid", orderid);
        OmegaSDK.trackEvent("gulf_d_x_cobl_back_ck", "", parameter);
    }

    public static void trackOrderCarestClick(String orderid) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("orderid", orderid);
        OmegaSDK.trackEvent("gulf_d_x_ordt_carest_ck", "", parameter);
    }

    public static void trackOrderCarconClick(String orderid) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("orderid", orderid);
        OmegaSDK.trackEvent("gulf_d_x_ordt_carcon_ck", "", parameter);
    }

    public static void trackListenStatClick() {
        OmegaSDK.trackEvent("gulf_d_x_discp_mylistenstat_ck");
    }

    /**
     * The boolean is encoded as an int: true gives stat 1 and false gives stat 2, so this event
     * never reports 0 or any other value.
     */
    public static void trackListenStatResultSwitch(boolean isListen, String content) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        int stat = isListen ? 1 : 2;
        parameter.put("stat", stat);
        parameter.put("message", content);
        OmegaSDK.trackEvent("gulf_d_x_discp_mylistenstatrs_sw", "", parameter);
    }

    /**
     * extra is merged after url and sid, so an entry in extra keyed url or sid replaces the name
     * or guid value. A null extra is skipped, leaving just the two keys.
     */
    public static void trackFlashSwitch(String name, String guid, Map<String, Object> extra) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("url", name);
        parameter.put("sid", guid);
        if (extra != null) {
            parameter.putAll(extra);
        }
        OmegaSDK.trackEvent("gulf_d_x_home_flash_sw", "", parameter);
    }

    /**
     * Same merge order as trackFlashSwitch: entries in extra take precedence over the fixed url
     * and sid values.
     */
    public static void trackFlashClick(String name, String guid, Map<String, Object> extra) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("url", name);
        parameter.put("sid", guid);
        if (extra != null) {
            parameter.putAll(extra);
        }
        OmegaSDK.trackEvent("gulf_d_x_home_flash_ck", "", parameter);
    }

    public static void trackEduTipsLearnClick() {
        // Id-only events for the education tips and the home tab entries that follow.
        OmegaSDK.trackEvent("gulf_d_x_home_edutipslea_ck");
    }

    public static void trackEduTipsCalendarClick() {
        OmegaSDK.trackEvent("gulf_d_x_home_edutipscal_ck");
    }

    public static void trackEduTipsSwitch() {
        OmegaSDK.trackEvent("gulf_d_x_home_edutips_sw");
    }

    public static void trackDiscoverClick() {
        OmegaSDK.trackEvent("gulf_d_x_home_discp_ck");
    }

    public static void trackMeClick() {
        OmegaSDK.trackEvent("gulf_d_x_home_me_ck");
    }

    public static void trackBusinessChangeClick(int ctype) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("ctype", ctype);
        // ctype is boxed as an Integer and sent with an empty subject.
        OmegaSDK.trackEvent("wyc_hk_driver_changebusiness_ck", "", parameter);
    }

    public static void trackCarpoolStatusRequest() {
        // Passes null as the map directly to the SDK. This does not go through
        // trackEventWithSubject, so the empty-map substitution there does not apply.
        OmegaSDK.trackEvent("send_checkcarpoolorderstatus_request", "", null);
    }

    /**
     * The int argument is stored under maptype, not under the ctype key that trackThermoMapClick
     * uses.
     */
    public static void trackThermoMapSwitch(int ctype) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("maptype", ctype);
        OmegaSDK.trackEvent("gulf_d_x_thermo_map_sw", "", parameter);
    }

    public static void trackThermoBannerClick(String banner_id) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("banner_id", banner_id);
        OmegaSDK.trackEvent("gulf_d_x_thermo_banner_ck", "", parameter);
    }

    public static void trackThermoTabClick(int type) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // type is sent under the key ttype.
        parameter.put("ttype", type);
        OmegaSDK.trackEvent("gulf_d_x_thermo_tab_ck", "", parameter);
    }

    public static void trackMepgSettingClick() {
        OmegaSDK.trackEvent("gulf_d_x_mepg_setting_ck");
    }

    public static void trackMepgDataClick() {
        OmegaSDK.trackEvent("gulf_d_x_mepg_pdatam_ck");
    }

    /**
     * Uses the id-only SDK overload. trackEvent(String) in this class instead reaches the
     * three-argument overload with a null subject and an empty map, so the two are not
     * interchangeable.
     */
    public static void trackRawEvent(String eventId) {
        OmegaSDK.trackEvent(eventId);
    }

    public static void trackPayOnlineClick(String orderId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // did is the driver id string from the session, and product_id is a fixed integer literal
        // boxed as Integer, not a value supplied by the caller.
        parameter.put("did", SessionInfoFacade.getInstance().getDriverIdString());
        parameter.put("order_id", orderId);
        parameter.put("product_id", 307);
        OmegaSDK.trackEvent("gulf_d_f_uinone_paychoice_online_ck", parameter);
    }

    public static void trackPayCashClick(String orderId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // Same three keys and fixed product_id as trackPayOnlineClick; only the cash event id
        // differs.
        parameter.put("did", SessionInfoFacade.getInstance().getDriverIdString());
        parameter.put("order_id", orderId);
        parameter.put("product_id", 307);
        OmegaSDK.trackEvent("gulf_d_f_uinone_paychoice_cash_ck", parameter);
    }

    /**
     * The event name comes from the caller and reaches the SDK unchecked; the payload is always
     * order_id plus travel_id.
     */
    public static void trackDynamicEventWithTravel(String eventName, String orderId, String travelId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("travel_id", travelId);
        OmegaSDK.trackEvent(eventName, parameter);
    }

    /**
     * name and en_name are both caller Strings, sent under the event id for the home more-config
     * click.
     */
    public static void trackMoreConfigClick(String name, String eName) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("name", name);
        parameter.put("en_name", eName);
        OmegaSDK.trackEvent("gulf_d_x_home_more_config_ck", parameter);
    }

    public static void trackFastAreaClick() {
        OmegaSDK.trackEvent("fast_d_x_option_area_ck");
    }

    public static void trackSchemeUrl(String url) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // The url is recorded as given, with no trimming or validation here.
        parameter.put("url", url);
        OmegaSDK.trackEvent("driver_scheme_url", parameter);
    }

    public static void trackNaviProtalClick(String id) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("msg_id", id);
        OmegaSDK.trackEvent("com_home_protal_type_navi_ck", parameter);
    }

    /**
     * Explicit null subject with the three-argument overload; errorLineNum is boxed as an Integer.
     */
    public static void trackH5ErrorMonitor(String error, String resUrl, String sourceUrl, int errorLineNum) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("error", error);
        parameter.put("res_url", resUrl);
        parameter.put("source_url", sourceUrl);
        parameter.put("error_line_num", errorLineNum);
        OmegaSDK.trackEvent("webview_H5_error_monitor", null, parameter);
    }

    /**
     * Here error is an int, whereas trackH5ErrorMonitor stores a String under the same key name,
     * so the value type under error depends on which event it belongs to.
     */
    public static void trackHttpErrorMonitor(int error, String resUrl, String sourceUrl) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("error", error);
        parameter.put("res_url", resUrl);
        parameter.put("source_url", sourceUrl);
        OmegaSDK.trackEvent("webview_http_error_monitor", null, parameter);
    }

    public static void trackOldDriverIdClick() {
        OmegaSDK.trackEvent("old_driver_id_num");
    }

    public static void trackSslError(String url, String err) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("url", url);
        parameter.put("msg", err);
        // The url and the error message are sent under the keys url and msg.
        OmegaSDK.trackEvent("receive_ssl_error", parameter);
    }

    public static void trackSoundControlOpen(int isSuc) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // The int argument is stored under is_open.
        parameter.put("is_open", isSuc);
        OmegaSDK.trackEvent("gulf_d_x_soundcontrole_opens", parameter);
    }

    public static void trackInfluenceBackSwitch(String interveneName) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("interveneName", interveneName);
        OmegaSDK.trackEvent("driver_influback_sw", parameter);
    }

    public static void trackInfluenceBackClick(int ctype, String interveneName) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // ctype is stored under the key cTarget, next to interveneName.
        parameter.put("cTarget", ctype);
        parameter.put("interveneName", interveneName);
        OmegaSDK.trackEvent("driver_influback_ck", parameter);
    }

    public static void trackSoundControlFilterOther(String orderId, String orderSId) {
        Map<String, Object> parametor = new HashMap<String, Object>();
        // Same orderId and orderSid keys as the other soundcontrole helpers.
        parametor.put("orderId", orderId);
        parametor.put("orderSid", orderSId);
        OmegaSDK.trackEvent("gulf_d_x_soundcontrole_filter_other", parametor);
    }

    public static void trackSoundControlStatusNavi(String orderId, String orderSId) {
        Map<String, Object> parametor = new HashMap<String, Object>();
        parametor.put("orderId", orderId);
        parametor.put("orderSid", orderSId);
        OmegaSDK.trackEvent("gulf_d_x_soundcontrole_status_navi", parametor);
    }

    public static void trackLoginClick() {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // The channel is read from the session singleton at click time.
        parameter.put("channel", SessionInfoFacade.getInstance().getChannelId());
        OmegaSDK.trackEvent("ddcz_kc_pm_login_ck", parameter);
    }

    public static void trackSurveyClick(String orderId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("orderId", orderId);
        OmegaSDK.trackEvent("gulf_d_x_ordt_survey_ck", parameter);
    }

    public static void trackPaiduikapianSwitch() {
        // Sends an empty map, not the id-only overload.
        OmegaSDK.trackEvent("gulf_d_x_home_paiduikapian_sw", new HashMap<String, Object>());
    }

    public static void trackPaiduikapianClick(int ctype) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // The int argument goes under the key recommond_type.
        parameter.put("recommond_type", ctype);
        OmegaSDK.trackEvent("gulf_d_x_home_paiduikapian_ck", parameter);
    }

    public static void trackImLongEvent(long id) {
        Map<String, Object> para = new HashMap<String, Object>();
        // Phone plus a Long id. trackImStringEvent sends a String under the same id key, with its
        // own event id.
        para.put("phone", SessionInfoFacade.getInstance().getDriverPhone());
        para.put("id", id);
        OmegaSDK.trackEvent("gulf_d_x_im_get_long_event", para);
    }

    public static void trackImStringEvent(String id) {
        Map<String, Object> para = new HashMap<String, Object>();
        // The id is a String here; the event id differs from trackImLongEvent's.
        para.put("phone", SessionInfoFacade.getInstance().getDriverPhone());
        para.put("id", id);
        OmegaSDK.trackEvent("gulf_d_x_im_get_string_event", para);
    }

    public static void trackBridgeInvoke(String name, String page) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // The page argument is stored under page_url.
        parameter.put("name", name);
        parameter.put("page_url", page);
        OmegaSDK.trackEvent("driver_bridge_invoke", parameter);
    }

    public static void trackGsftxSwitch(String orderId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        // This driver_id comes from ImConfig.getDriverIdNumber, while trackPayOnlineClick and
        // trackInterceptEvent take theirs from SessionInfoFacade.getDriverIdString, so the two
        // sources are not interchangeable.
        parameter.put("driver_id", ImConfig.getInstance().getDriverIdNumber());
        OmegaSDK.trackEvent("gulf_d_f_gsftx_sw", parameter);
    }

    /**
     * 收到语音时埋点
     */
    public static void trackNaviVoiceSwitch(String eventId, String playTTs) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // eventId goes into the payload under EventID; the SDK event id itself is fixed, so the
        // caller's id never becomes an event name.
        parameter.put("EventID", eventId);
        parameter.put("TTS", playTTs);
        OmegaSDK.trackEvent("driver_received_navi_voice_sw", parameter);
    }

    public static void trackEventWithOrder(String eventName, String orderId) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        // Same shape as trackDynamicEventWithTravel without travel_id: the name comes from the
        // caller and the payload is just order_id.
        OmegaSDK.trackEvent(eventName, parameter);
    }

    public static void trackUtilInfoStat(String name, String url) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // name and url are sent under the fixed utilinfo_stat event.
        parameter.put("name", name);
        parameter.put("url", url);
        OmegaSDK.trackEvent("utilinfo_stat", parameter);
    }

    public static void trackSpeedOrderStart(String oid) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        // The start and show helpers send the same single oid key and differ only in the event id.
        parameter.put("oid", oid);
        OmegaSDK.trackEvent("driver_speed_order_start", parameter);
    }

    public static void trackSpeedOrderShow(String oid) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("oid", oid);
        OmegaSDK.trackEvent("driver_speed_order_show", parameter);
    }

    /**
     * Takes nine String arguments, so swapped arguments compile without error; callers must keep
     * this positional order. The payload holds those nine plus driver_id from ImConfig, ten keys
     * in all.
     */
    public static void trackFjftxSwitch(String orderId, String productId, String inputHighwayFee, String inputBridgeFee,
                                        String inputParkFee, String inputOtherFee, String accurateHighwayFee, String confidence, String parkFeeDuty) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("driver_id", ImConfig.getInstance().getDriverIdNumber());
        parameter.put("input_bridge_fee", inputBridgeFee);
        parameter.put("input_highway_fee", inputHighwayFee);
        parameter.put("input_park_fee", inputParkFee);
        parameter.put("accurate_highway_fee", accurateHighwayFee);
        parameter.put("confidence", confidence);
        parameter.put("park_fee_duty", parkFeeDuty);
        parameter.put("input_other_fee", inputOtherFee);
        parameter.put("product_id", productId);
        OmegaSDK.trackEvent("gulf_d_f_fjftx_sw", parameter);
    }

    /**
     * Same nine String arguments and keys as trackFjftxSwitch, plus isPaiCarClick boxed under
     * ctype, eleven keys in all.
     */
    public static void trackGsftxClick(String orderId, String productId, String inputHighwayFee, String inputBridgeFee,
                                       String inputParkFee, String inputOtherFee, String accurateHighwayFee,
                                       String confidence, String parkFeeDuty, int isPaiCarClick) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("driver_id", ImConfig.getInstance().getDriverIdNumber());
        parameter.put("input_bridge_fee", inputBridgeFee);
        parameter.put("input_highway_fee", inputHighwayFee);
        parameter.put("input_park_fee", inputParkFee);
        parameter.put("accurate_highway_fee", accurateHighwayFee);
        parameter.put("confidence", confidence);
        parameter.put("park_fee_duty", parkFeeDuty);
        parameter.put("input_other_fee", inputOtherFee);
        parameter.put("product_id", productId);
        parameter.put("ctype", isPaiCarClick);
        OmegaSDK.trackEvent("gulf_d_f_gsftx_ck", parameter);
    }

    /**
     * Identical payload to trackFjftxSwitch; only the event id, for the upper-limit case, differs.
     */
    public static void trackFjftxUpperLimit(String orderId, String productId, String inputHighwayFee, String inputBridgeFee,
                                            String inputParkFee, String inputOtherFee, String accurateHighwayFee,
                                            String confidence, String parkFeeDuty) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("order_id", orderId);
        parameter.put("driver_id", ImConfig.getInstance().getDriverIdNumber());
        parameter.put("input_bridge_fee", inputBridgeFee);
        parameter.put("input_highway_fee", inputHighwayFee);
        parameter.put("input_park_fee", inputParkFee);
        parameter.put("accurate_highway_fee", accurateHighwayFee);
        parameter.put("confidence", confidence);
        parameter.put("park_fee_duty", parkFeeDuty);
        parameter.put("input_other_fee", inputOtherFee);
        parameter.put("product_id", productId);
        OmegaSDK.trackEvent("gulf_d_f_fjftx_upperlimit", parameter);
    }

    public static void trackOnlinePaySwitch() {
        // The gpr_driver payment and end-page events below are all id-only, with no order or
        // driver values attached.
        OmegaSDK.trackEvent("gpr_driver_onpay_online_sw");
    }

    public static void trackOfflinePaySwitch() {
        OmegaSDK.trackEvent("gpr_driver_onpay_offline_sw");
    }

    public static void trackOnlinePayConfirmClick() {
        OmegaSDK.trackEvent("gpr_driver_onpay_online_confirm_ck");
    }

    public static void trackOfflinePayConfirmClick() {
        OmegaSDK.trackEvent("gpr_driver_onpay_offline_confirm_ck");
    }

    public static void trackEndOfflineSwitch() {
        OmegaSDK.trackEvent("gpr_driver_end_offline_sw");
    }

    public static void trackEndOnlineUnpaySwitch() {
        OmegaSDK.trackEvent("gpr_driver_end_online_unpay_sw");
    }

    public static void trackEndOnlinePaidSwitch() {
        OmegaSDK.trackEvent("gpr_driver_end_online_paid_sw");
    }

    public static void trackEndOfflineAmountSwitch() {
        OmegaSDK.trackEvent("gpr_driver_end_offline_amount_sw");
    }

    public static void trackEndConfirmClick() {
        OmegaSDK.trackEvent("gpr_driver_end_confirm_ck");
    }

    public static void trackEndEndClick() {
        OmegaSDK.trackEvent("gpr_driver_end_end_ck");
    }

    public static void trackUnpayChangeClick() {
        OmegaSDK.trackEvent("gpr_driver_end_online_unpay_change_ck");
    }

    public static void trackUnpayChangeYesClick() {
        OmegaSDK.trackEvent("gpr_driver_end_online_unpay_change_yes_ck");
    }

    public static void trackUnpayChangeNoClick() {
        OmegaSDK.trackEvent("gpr_driver_end_online_unpay_change_no_ck");
    }

    public static void trackOpenSwitch() {
        // Three values from two singletons: driver_id from ImConfig, and phone and ticket from the
        // session, each read at call time.
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("driver_id", ImConfig.getInstance().getDriverIdNumber());
        parameter.put("phone", SessionInfoFacade.getInstance().getDriverPhone());
        parameter.put("ticket", SessionInfoFacade.getInstance().getDriverTicket());
        OmegaSDK.trackEvent("ddcz_kc_pm_open_sw", parameter);
    }

    /**
     * 上报拦截页下发的埋点事件，附带司机、时间戳和点击类型
     */
    public static void trackInterceptEvent(NInterceptPageInfo.TrackEvent event, int eventType) {
        // Sends nothing when the event is null or StringUtils.isEmpty reports its id empty; the id
        // is used as the SDK event name, so it must be present.
        if (event != null && !StringUtils.isEmpty(event.id)) {
            Map<String, Object> parameter = new HashMap<String, Object>();
            // Server-supplied params go in first, so the three fixed keys written after them
            // replace any entries of the same name.
            if (event.params != null) {
                parameter.putAll(event.params);
            }
            // driver_id comes from the session's string id, and a driver_id from the server is
            // overwritten by it.
            parameter.put("driver_id", SessionInfoFacade.getInstance().getDriverIdString());
            // The timestamp is taken from TimeUtil when this call runs, not when the page info
            // arrived.
            parameter.put("timestamp", TimeUtil.getTimestamp());
            // eventType is boxed as an Integer under ck_type.
            parameter.put("ck_type", eventType);
            OmegaSDK.trackEvent(event.id, parameter);
        }
    }

    public static void trackLogoffClick() {
        // Id-only event for the logoff click.
        OmegaSDK.trackEvent("wyc_hk_driver_logoff_ck");
    }

}
