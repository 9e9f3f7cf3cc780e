/*
 * Routes an incoming deep-link Uri to a destination inside the app. routeUri turns the Uri's host
 * plus path into a key, then does one of four things: broadcasts a local action after a delay,
 * opens navigation settings, opens an allowed web page, or maps the key to an internal scheme and
 * starts it as a view intent. setContext must run before routing, because it supplies the context
 * and fills the path-to-scheme map. The fromForeground flag is stored by routeUri and read later
 * by sendActionDelayed, so each routing call overwrites it.
 */
package com.garvidor.didi.gsui.startup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.main.MainActivity;
import com.garvidor.didi.gsui.main.StartActivity;
import com.garvidor.didi.util.WebFilterHelper;
import com.garvidor.didi.util.WebUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 处理各种Scheme
 */
public class SchemeRouter {

    public static SchemeRouter instance = null;
    private Context context;
    private HashMap<String, String> pathToSchemeMap;
    /**
     * Delay, in milliseconds, used by every sendAction call, and by mode setting when the link
     * arrived while the app was in the foreground.
     */
    private final int defaultDelayMillis = 3000;
    private String urlParamName = "url";
    /**
     * Holds the value passed to the latest routeUri call; when true, sendActionDelayed first
     * brings the launcher activity forward.
     */
    private boolean fromForeground = false;

    public SchemeRouter() {
    }

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized SchemeRouter getInstance() {
        if (instance == null) {
            instance = new SchemeRouter();
        }
        return instance;
    }

    /**
     * Rebuilds the map on every call, so earlier entries are discarded. Keys must match the
     * host-plus-path strings produced by buildJumpPath.
     */
    public void setContext(Context context) {
        this.context = context;
        pathToSchemeMap = new HashMap<String, String>();
        //热点图
        pathToSchemeMap.put("heatmap", "dididriver://com.garvidor.didi.gsui.TrafficActivity");
        //个人消息
        pathToSchemeMap.put("home/message", "dididriver://com.garvidor.didi.gsui.DidiMsgActivity");
        //设置
        pathToSchemeMap.put("home/setting", "dididriver://com.garvidor.didi.gsui.more.settings.SettingsActivity");
        //个人中心
        pathToSchemeMap.put("home/profilecenter", "dididriver://com.garvidor.didi.gsui.main.DriverActivity");
    }

    /**
     * Example: a Uri with host "home" and path "/message" gives the key "home/message". That key
     * is not a switch case, so it falls to the default branch and resolves to the DidiMsgActivity
     * scheme.
     */
    public void routeUri(Uri uri, boolean fromForeground) {
        this.fromForeground = fromForeground;
        String jumpPath = buildJumpPath(uri);

        //若 jumpPath为空，不处理
        if (StringUtils.isEmpty(jumpPath)) {
            return;
        }

        Logger.getInstance().error("processSchemeUri： jumpPath：" + jumpPath);
        switch (jumpPath) {
            //App首页
            case "home/main":
                sendAction("action_switch_home_page");
                break;

            //车生活
            case "home/carlife":
                sendAction("action_switch_car_life");
                break;

            //导航设置
            case "setting/navigation":
                // The FragmentActivity cast is reached only when the context is a StartActivity;
                // any other context silently skips this route.
                if (context != null && context instanceof StartActivity) {
                    MapSettingNavigationActivity.start((FragmentActivity) context, "mysetting");
                }
                break;

            //模式设置
            case "modesetting":
                // Unlike the home routes, which always wait 3000 ms, mode setting fires
                // immediately unless the launcher was just brought forward.
                sendActionDelayed("action_mode_setting", fromForeground ? defaultDelayMillis : 0);
                break;

            //h5
            case "web":
                // The url query parameter is decoded once more as UTF-8 before the host check. The
                // page opens only for allowed hosts, but the log line runs either way.
                String url = uri.getQueryParameter(urlParamName);
                if (!StringUtils.isEmpty(url)) {
                    String webUrl = "";
                    try {
                        // URL参数需要decode
                        webUrl = URLDecoder.decode(url, "UTF-8");
                        if (WebFilterHelper.isHostAllowed(webUrl)) {
                            WebUtils.openWebView(AppContextHolder.getApplication(), webUrl, false);
                        }
                        Logger.getInstance().error("processSchemeUri： jump web  ");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;

            //native
            default:
                openNativeAction(lookupScheme(jumpPath));
                break;
        }
    }

    private void sendAction(final String action) {
        sendActionDelayed(action, defaultDelayMillis);
    }

    private void sendActionDelayed(final String action, int delayMillis) {
        if (fromForeground) {
            AppUtil.startLauncherActivity(context);
            Logger.getInstance().error("sendBraodcast：  切换应用到前台");
        }
        // MainActivity is checked when the delayed task runs, not when it is posted. If
        // MainActivity does not exist by then, the action is dropped.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.getInstance() != null) {
                    Intent intent = new Intent(action);
                    LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);
                    Logger.getInstance().error("sendBraodcast");
                }
            }
        }, delayMillis);
    }

    /**
     * Returns null for a key with no map entry, and "" before setContext has ever run.
     */
    private String lookupScheme(String jumpPath) {
        if (pathToSchemeMap != null) {
            return pathToSchemeMap.get(jumpPath);
        } else {
            return "";
        }
    }

    /**
     * A null Uri yields an empty key, so routeUri returns without doing anything.
     */
    private String buildJumpPath(Uri uri) {
        StringBuilder sb = new StringBuilder();
        if (uri != null) {
            sb.append(uri.getHost());
            if (!StringUtils.isEmpty(uri.getPath())) {
                sb.append(uri.getPath());
            }
        }
        return sb.toString();
    }

    private void openNativeAction(String action) {
        Logger.getInstance().error("handleNativeAction");
        try {
            if (StringUtils.isEmpty(action)) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Setting the package keeps resolution within this app. FLAG_ACTIVITY_NEW_TASK is set
            // because the activity is started from the application context rather than an
            // activity.
            intent.setPackage(AppContextHolder.getApplication().getPackageName());
            Uri uri = Uri.parse(action);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getApplication().startActivity(intent);
            Logger.getInstance().error("handlePortalAction： jump native");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
