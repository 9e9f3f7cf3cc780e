/*
 * Decides whether a web URL's host is on a remotely configured allow list. isHostAllowed reads the
 * ApolloClient whitelist toggle, gets the host from extractHost and loads comma-separated entries
 * with getFilterWebList. It then matches the entries against the host label by label from the
 * right. With the toggle off, every URL passes.
 */
package com.garvidor.didi.util;

import android.net.Uri;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebFilterHelper {

    /**
     * Matches the first run of word or hyphen characters that contains at least one dot, such as a
     * bare host name without a scheme.
     */
    private static final Pattern HOST_PATTERN = Pattern.compile("(([\\w\\-]+)(\\.[\\w\\-]+)+)");

    public static boolean isHostAllowed(String url) {

        boolean isWhiteWebBridgeEnabled = isWhiteWebBridgeEnabled();

        if (isWhiteWebBridgeEnabled) {
            final String host = extractHost(url);
            Logger.getInstance().info("WebFilterHelper ----host: " + host);

            ArrayList<String> webList = getFilterWebList();

            // With the whitelist on, an unknown host or an empty list rejects the URL.
            if(StringUtils.isEmpty(host) || webList == null || (webList.size() <=0)){
                return false;
            }

            String[] urlHosts = host.split("\\.");
            if(urlHosts == null || (urlHosts.length < 1)){
                return false;
            }

            boolean isFiltered = false;
            for(int i=0; i< webList.size();i++){
                String aHost = webList.get(i);
                if(StringUtils.isEmpty(aHost)){
                    continue;
                }

                String [] hostArray = aHost.split("\\.");
                // Entries with more labels than the host can never match and are skipped.
                if(hostArray == null || hostArray.length > urlHosts.length){
                    continue;
                }

                // With the same label count, the whole string must match ignoring case; a shorter
                // entry must equal the host's trailing labels exactly, case included. Example:
                // entry "example.com" allows "m.example.com" by matching "com" then "example",
                // while the two-label host "badexample.com" fails the full comparison.
                if(hostArray.length == urlHosts.length) {
                    isFiltered = aHost.equalsIgnoreCase(host);
                }
                else {
                    int aHostPointer = hostArray.length - 1;
                    int urlHostPointer =  urlHosts.length - 1;
                    while(aHostPointer >= 0){
                        isFiltered = hostArray[aHostPointer].equals(urlHosts[urlHostPointer]);
                        if(!isFiltered){
                            break;
                        }

                        aHostPointer --;
                        urlHostPointer --;
                    }
                }

                // isFiltered is reassigned for each entry, so only the latest entry counts; the
                // loop stops at the first match.
                if(isFiltered){
                    break;
                }
            }

            return isFiltered;
        }

        // 白名单开关关闭时不做限制
        return true;
    }

    //开关-白名单
    public static boolean isWhiteWebBridgeEnabled() {
        return ApolloClient.getToggle("driver_white_web_bridge_config", false).isAllow();
    }

    //开关-删除ticket
    public static boolean isDeleteUrlTicketEnabled() {
        return ApolloClient.getToggle("driver_delete_url_ticket_config", false).isAllow();
    }

    public static ArrayList<String> getFilterWebList() {
        ArrayList<String> filterWebList = new ArrayList<>();
        try {
            // A failure while reading the config is printed, and the method returns the empty
            // list.
            String url = ApolloClient.getToggle("driver_filter_web_config", false).getConfig().getString("url", "");
            if(!StringUtils.isEmpty(url)) {
                String[] array = url.split(",");
                if (array != null) {
                    for (int i = 0; i < array.length; i++) {
                        if (!TextUtils.isEmpty(array[i])) {
                            // Items are trimmed after the emptiness check, so a blank item such as
                            // " " is kept as an empty string, which isHostAllowed skips.
                            filterWebList.add(array[i].trim());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filterWebList;
    }

    public static String extractHost(String url) {
        final Uri uri = Uri.parse(url);
        String host = uri != null ? uri.getHost() : "";
        if (host == null) {
            Matcher matcher = HOST_PATTERN.matcher(url);
            // match the first occurrence
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return host;
    }
}
