/*
 * Gson-mapped listen-mode settings response: on top of the base response fields it carries flags,
 * counts and time bounds as plain ints and longs, plus nested lists and objects built from the
 * model types declared inside it. Content is the only static nested type; Tip wraps a Content,
 * OrderPreference combines a Tip with a Toggle, and Toggle and Tip reuse NInterceptPageInfo types.
 * Several fields start at non-zero values, and those are what a reader sees when the server omits
 * the key and the object is built through its no-argument constructor.
 */
package com.didichuxing.driver.homepage.model;

import com.didichuxing.driver.orderflow.common.net.model.NInterceptPageInfo;
import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NListenModeResponse extends NBaseResponse {

    @SerializedName("max_region_num")//司机能提交的最大运营范围个数
    public int mMaxRegionNum;

    @SerializedName("listen_mode")//侦听模式，与请求的 listen_mode 同义
    public int mListenMode;

    @SerializedName("show_listen_mode")//是否展示侦听模式，0不展示，1展示
    public int show_listen_mode;

    /**
     * Static nested, so it can exist without an enclosing response, and Tip.mContent holds one.
     * For type 2 and text "ok", toString gives Content{type=2, text='ok'}.
     */
    public static class Content implements Serializable {
        @SerializedName("type")
        public int type;
        @SerializedName("text")
        public String text;

        @Override
        public String toString() {
            return "Content{" +
                    "type=" + type +
                    ", text='" + text + '\'' +
                    '}';
        }
    }

    @SerializedName("show_inter")//是否需要弹窗引导逻辑
    public boolean show_inter;

    @SerializedName("show_assign")//是否充许强制接单
    public int mShowAssign;

    @SerializedName("show_carpool")//是否充许拼车邀约,默认不充许
    public int mShowCarpool = 0;

    @SerializedName("grab_mode")//抢单设置类型，1单抢，2一人抢
    public int mGrabMode;

    @SerializedName("show_auto_grab")//是否显示自动抢单 0:不开启自动抢单,1:开启自动抢单
    public int mShowAutoGrab = 0;

    @SerializedName("auto_grab_flag")//是否开启自动抢单 0:不开启,1:开启
    public int mAutoGrabFlag = 0;

    @SerializedName("show_direct")//直达开关默认展示，默认收起,服务端下发
    public int show_direct;

    @SerializedName("is_direct")//是否有展示直达开关单词，0不展示，1展示
    public int is_direct;

    @SerializedName("dest_remaining_num")//剩余可修改目的地次数
    public int dest_remaining_num;

    @SerializedName("dest_max_edit_num")//可修改目的地的最大次数
    public int mDestMaxEditNum;

    @SerializedName("show_dest")//司机端侦听模式中侦听目的地默认开关
    public int mShowDest;

    /**
     * -1 lies outside the 1 and 2 noted for mGrabMode, so a reader can tell an absent
     * default_grab_mode from one the server sent.
     */
    @SerializedName("default_grab_mode")//服务端抢单模式配置
    public int mDefaultGrabMode = -1;

    /**
     * Likewise -1 is neither 0 nor 1, the auto-grab values noted on mAutoGrabFlag, so it stays
     * apart from any sent default.
     */
    @SerializedName("default_auto_grab_flag")//服务端自动抢单默认配置
    public int mDefaultAutoGrabFlag = -1;

    @SerializedName("compet_show_dest")//竞争侦听模式第一次是否开启目的地开关
    public int mCompetShowDest;

    @SerializedName("can_compet_order_num")//司机竞争侦听名额.0:侦听里没有
    public int mCanCompetOrderNum;

    @SerializedName("show_start_time")//展示出发时间列表 1:是
    public int mShowStartTime;

    @SerializedName("book_stime")//拼车约单出发时间区间开始时间
    public long mBookStime;

    @SerializedName("book_etime")//拼车约单出发时间区间终了时间
    public long mBookEtime;

    /**
     * Full list of regions the driver may choose from, each a ModeRegion with its own selected
     * flag; the number a driver may submit is given separately by mMaxRegionNum.
     */
    @SerializedName("all_ride_region")
    public List<ModeRegion> mAllRideRegion;

    /**
     * Carried as one plain string, not as ModeRegion objects like mAllRideRegion.
     */
    @SerializedName("ride_region")
    public String mRideRegion;

    @SerializedName("ride_start_time")//司机选取的运营范围沉默期开始时间
    public long mRegionStartTime;


    @SerializedName("show_direct_detail")
    public List<DirectDetailModel> show_direct_detail;

    @SerializedName("car_level")
    public CarLevel mCarLevel;

    @SerializedName("last_alert")
    public String mLastAlert;

    @SerializedName("listen_carpool_mode")//侦听拼车设置展示（0：不展示，1：展示
    public int mListenCarpoolMode;

    @SerializedName("show_listen_dest")//侦听拼车设置页面侦听目的地开关默认是否展示（0：不展示，1：展示）
    public int mShowListenDest;

    /**
     * Starts at 1 (open), so the destination switch reads as on when listen_dest_flag is missing.
     */
    @SerializedName("listen_dest_flag")//侦听拼车设置页面侦听目的地开关（0：关闭，1：打开）
    public int mListenDestFlag=1;

    @SerializedName("show_listen_airport_station")//显示侦听送客网点(0：不显示，1：显示)
    public int mShowListenAirportStation;

    /**
     * Also starts at 1 (open) when listen_airport_station_flag is missing; whether this switch is
     * shown at all is held in mShowListenAirportStation.
     */
    @SerializedName("listen_airport_station_flag")//侦听拼车设置页面侦听送客网点()开关（0：关闭，1：打开）
    public int mShowListenAirportStationFlag=1;

    @SerializedName("addr_info")//默认目的地地址
    public AddrInfo mAddrInfo;

    @SerializedName("item_remind")//服务端下发配置展示侦听路线 1:展示
    public int mItemRemind;

    @SerializedName("new_item_remind")//新版侦听路线展示逻辑服务端下发配置展示侦听路线 1:展示
    public int mNewItemRemind;

    /**
     * Each entry pairs a title, tag and explanation with a Tip for the icon popup and a Toggle for
     * the selection state, and mKey identifies which preference it is.
     */
    @SerializedName("order_preference")//接单偏好列表
    public List<OrderPreference> mOrderPreferences;

    /**
     * 有跨城拼车忙时冲单地区司机侦听跨城直拼订单的配置信息
     */
    @SerializedName("listen_inter_carpool")
    public int listen_inter_carpool;//是否显示司机侦听跨城直拼开关的字段（0：不显示，1：显示）

    /**
     * 侦听司机点和目的地的经纬度差值的最小值，最大值以逗号分隔
     */
    @SerializedName("listen_distance")
    public String mListenDistance;

    @SerializedName("distance_config")
    public String mDistanceConfig;

    @SerializedName("receive_level_type")//办稿等级类型；0:准入等级，1:可抢订单等级
    public int mReceiveLevelType;

    @SerializedName("receive_level")//办稿等级
    public String mReceiveLevel;

    /**
     * Declared as ArrayList, so Gson fills it with an ArrayList; each item holds a forward and a
     * reverse route id between two regions.
     */
    @SerializedName("listen_pair_routes")
    public ArrayList<ListenRouteItem> listen_pair_routes;

    @SerializedName("direct_info_url")
    public String mDirectInfoUrl;


    public class AddrInfo{
        @SerializedName("dest_lat")//预测订单目的地的纬度值
        public double mDestLat;
        @SerializedName("dest_lng")//预测订单目的地的经度值
        public double mDestLng;
        @SerializedName("dest_address")//目的地详细地址
        public String mDestAddress;
        @SerializedName("dest_name")//目的地简单名称
        public String mDestName;

    }


    /**
     * mSelectFlag holds the current state, while the two NInterceptPageInfo fields hold the
     * intercept page to open and the tracking event sent on a click.
     */
    public class Toggle implements Serializable {

        @SerializedName("select_flag")//选中态，0 未选中，1 选中
        public int mSelectFlag;

        @SerializedName("open_intercept")
        public NInterceptPageInfo mOpenIntercept;

        @SerializedName("click_event")
        public NInterceptPageInfo.TrackEvent clickEvent;
    }

    /**
     * Backs OrderPreference.mTitleTips: the static Content supplies the popup's type and text, and
     * clickEvent supplies the tracking event.
     */
    public class Tip implements Serializable {
        @SerializedName("content")
        public Content mContent;

        @SerializedName("click_event")
        public NInterceptPageInfo.TrackEvent clickEvent;
    }

    public class OrderPreference implements Serializable {

        @SerializedName("title")
        public String mTitle;

        @SerializedName("left_title_tag")
        public String mTag;

        @SerializedName("title_tips")//标题栏背后的图标信息，点击后有弹窗
        public Tip mTitleTips;

        @SerializedName("explanation")
        public String mExplanation;

        @SerializedName("toggle")
        public Toggle mToggle;

        @SerializedName("key")
        public String mKey;
    }

    public class CarLevel {
        //目前展示文案名称
        @SerializedName("level_info")
        public String mLevelInfo;

        //目前展示的类型
        @SerializedName("default_level")
        public String mDefaultLevel;
    }


    public class DirectDetailModel implements Serializable {
        //是否选中，0:未选中，1： 选中
        @SerializedName("is_selected")
        public int mIsSelected;

        @SerializedName("direct_name")
        public String mDirectName;

        @SerializedName("direct_description")
        public String mDirectDescription;

        //是否是直达
        @SerializedName("is_direct_value")
        public int mIsDirectValue;
    }

    /**
     * route_id and pair_route_id cover the same two regions in opposite directions, from_region to
     * dst_region and back.
     */
    public class ListenRouteItem implements Serializable {
        @SerializedName("from_region")// 出发地点
        public String from_region;
        @SerializedName("dst_region")// 目的地点
        public String dst_region;
        @SerializedName("route_id")// 正向路线id
        public String route_id;
        @SerializedName("pair_route_id")// 反向路线id
        public String pair_route_id;

    }
}
