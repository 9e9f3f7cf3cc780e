/*
 * Persists one download tag string in the private "wake_up_sp" preferences under
 * "wake_up_res_tag"; reads fall back to a fixed default until a tag has been stored.
 */
package com.didi.speechwakeup.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    public static String getDownloadtag(Context context){
        String resName = "wake_up_res_tag";
        SharedPreferences sp = context.getSharedPreferences("wake_up_sp",Context.MODE_PRIVATE);
        return sp.getString(resName,"b429b22de4afdacfd54310b64205c021");
    }
    public static void setDownloadtag(Context context, String tag){
        String resName = "wake_up_res_tag";
        SharedPreferences sp = context.getSharedPreferences("wake_up_sp",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(resName,tag);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }
}
