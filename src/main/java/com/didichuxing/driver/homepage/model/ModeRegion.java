/*
 * Gson-mapped, serializable model of one operating region a driver can pick, holding its id, its
 * name and a selected flag.
 */
package com.didichuxing.driver.homepage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description:司机配置运营区域对象
 */

public class ModeRegion implements Serializable {
    private static final long serialVersionUID = 1L;

    @Deprecated
    public int setlect_type;
    @SerializedName("region_id")
    public String region_id;
    @SerializedName("region_name")
    public String region_name;
    public boolean selected;

}
