/*
 * Wraps one trip-info response and gives null-tolerant access to its travel list: a missing
 * response or list yields an empty id or a null list instead of an exception.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.model;

import com.didichuxing.driver.orderflow.common.net.model.NTripInfoResponse;
import com.didichuxing.driver.sdk.util.StringUtils;

import java.util.List;

public class TripInfoHolder {

    private NTripInfoResponse response;

    public TripInfoHolder(NTripInfoResponse response) {
        this.response = response;
    }

    /**
     * Scans in list order and returns the travel_id of the first entry that is non-null and has a
     * non-empty id. Null entries are skipped, and "" comes back when no entry qualifies.
     */
    public String getFirstTravelId() {
        String result = "";
        if (response == null || response.travel_list == null) {
            return result;
        }
        for (NTripInfoResponse.TravelDetail travelDetail : response.travel_list) {
            if (travelDetail != null && !StringUtils.isEmpty(travelDetail.travel_id)) {
                result = travelDetail.travel_id;
                break;
            }
        }
        return result;
    }

    public List<NTripInfoResponse.TravelDetail> getTravelList() {
        if (response == null || response.travel_list == null) {
            return null;
        }
        return response.travel_list;
    }

    public NTripInfoResponse getResponse() {
        return response;
    }
}
