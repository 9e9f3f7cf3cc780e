/*
 * Gson body for a path-info record (type 3). It holds the session path id, route id, front and
 * back picture URLs and an int flag for whether the enlarged image was shown. CollectUploader
 * fills it through the setters and serializes it under the snake_case keys.
 */
package com.didi.nav.sdk.driver.collect.upload;

import com.google.gson.annotations.SerializedName;

public class PathImageInfo {

    @SerializedName("path_id")
    private String path_id;
    @SerializedName("route_id")
    private String route_id;
    /**
     * 1 when the enlarged image was shown, 0 otherwise; CollectUploader maps the boolean to these
     * values.
     */
    @SerializedName("is_enlarge_image_shown")
    private int is_enlarge_image_shown;
    @SerializedName("front_pic_url")
    private String front_pic_url;
    @SerializedName("back_pic_url")
    private String back_pic_url;

    public void setPathId(String path_id) {
        this.path_id = path_id;
    }

    public void setRouteId(String route_id) {
        this.route_id = route_id;
    }

    public void setEnlargeImageShown(int is_enlarge_image_shown) {
        this.is_enlarge_image_shown = is_enlarge_image_shown;
    }

    public void setFrontPicUrl(String front_pic_url) {
        this.front_pic_url = front_pic_url;
    }

    public void setBackPicUrl(String back_pic_url) {
        this.back_pic_url = back_pic_url;
    }
}
