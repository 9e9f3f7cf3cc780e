/*
 * Gson body for a TTS playback record (type 5), built in CollectUploader.buildTtsEventJson from a
 * NaviTtsInfo. It pairs the spoken text and its event index, distance, event and sub-target kinds
 * with the session path id and route id. All fields are written through setters and read only by
 * Gson.
 */
package com.didi.nav.sdk.driver.collect.upload;

import com.google.gson.annotations.SerializedName;

public class TtsPlayEvent {

    @SerializedName("path_id")
    private String path_id;

    @SerializedName("route_id")
    private String route_id;

    @SerializedName("play_tts_string")
    private String play_tts_string;

    @SerializedName("event_index")
    private int event_index;

    @SerializedName("distance_kind")
    private int distance_kind;

    /**
     * The JSON key is event_Kind with a capital K, unlike the other keys; a reader must match it
     * exactly.
     */
    @SerializedName("event_Kind")
    private int event_Kind;

    @SerializedName("sub_target_kind")
    private int sub_target_kind;

    /**
     * CollectUploader always sets this to 1.
     */
    @SerializedName("played")
    private int played;

    public void setPathId(String path_id) {
        this.path_id = path_id;
    }

    public void setRouteId(String route_id) {
        this.route_id = route_id;
    }

    public void setPlayTtsString(String play_tts_string) {
        this.play_tts_string = play_tts_string;
    }

    public void setEventIndex(int event_index) {
        this.event_index = event_index;
    }

    public void setDistanceKind(int distance_kind) {
        this.distance_kind = distance_kind;
    }

    public void setEventKind(int event_Kind) {
        this.event_Kind = event_Kind;
    }

    public void setSubTargetKind(int sub_target_kind) {
        this.sub_target_kind = sub_target_kind;
    }

    public void setPlayed(int played) {
        this.played = played;
    }
}
