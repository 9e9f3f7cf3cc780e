/*
 * Reads and writes one private preferences file through a lazily created process-wide instance,
 * holding the encryption public key as Gson JSON, the dialog height mode as a numeric string, and
 * arbitrary string values. The key's expiry check reads the stored key through getPublicKey each
 * time. Writes use apply, so later reads on the same instance see the new value before it reaches
 * disk.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.didipay.pay.model.DidipayEncKey;
import com.google.gson.Gson;

public class PreferencesUtil {

    private static final String SP_NAME          = "didipay_preferences";
    private static final String PUBLIC_KEY       = "public_enc_key";
    private static final String HEIGHT_MODE      = "height_mode";

    /**
     * Synchronized so concurrent first calls build one instance; only the first caller's context
     * opens the file, and later contexts are ignored.
     */
    public static synchronized PreferencesUtil getInstance(Context context) {

        if (mInstance == null) {

            mInstance = new PreferencesUtil(context);
        }

        return mInstance;
    }

    private static PreferencesUtil mInstance;

    private SharedPreferences mSharedPreferences;

    private PreferencesUtil(Context context) {

        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public DidipayEncKey getPublicKey() {

        String keyStr = null;

        if (mSharedPreferences.contains(PUBLIC_KEY)) {

            keyStr = mSharedPreferences.getString(PUBLIC_KEY, "");
        }

        // The string stays null when the key was never stored, and an empty stored string is
        // treated the same, so both return null.
        if (!TextUtils.isEmpty(keyStr)) {

            DidipayEncKey encKey = new Gson().fromJson(keyStr, DidipayEncKey.class);

            return encKey;
        }

        return null;
    }

    public boolean isEncKeyExpired(){
        //系统当前时间 < 密钥过期时间，说明密钥没有过期
        DidipayEncKey dEncKey = getPublicKey();
        // A missing key counts as expired, so callers fetch a fresh one.
        if(dEncKey == null){
            return true;
        }

        boolean isExpired = false;
        try {
            // Not expired only while now is strictly below the stored millisecond expiry; with now
            // 5000 and expiry 6000 it is valid, and at 6000 or later it is expired. A non-numeric
            // expiry throws, leaving the result false.
            isExpired = !(System.currentTimeMillis() < Long.valueOf(dEncKey.key_expire_time));
        }catch (Exception e){
            e.printStackTrace();
        }
        return isExpired;
    }

    public void setPublicKey(DidipayEncKey encKey) {

        // A null key leaves the stored key in place instead of clearing it.
        if (encKey == null) return;

        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.putString(PUBLIC_KEY, new Gson().toJson(encKey));

        editor.apply();
    }

    public int getHeightMode() {

        String mode = null;

        if (mSharedPreferences.contains(HEIGHT_MODE)) {

            mode = mSharedPreferences.getString(HEIGHT_MODE, "");
        }

        // Mode 1 is the default both when nothing is stored and, through the catch below, when the
        // stored text is not an integer.
        if (TextUtils.isEmpty(mode)) {

            return 1;
        } else {

            int resultMode = 1;

            try {
                resultMode = Integer.parseInt(mode);
            } catch (Exception e) {}

            return resultMode;
        }
    }

    public void setHeightMode(int mode) {

        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.putString(HEIGHT_MODE, String.valueOf(mode));

        editor.apply();
    }

    public String getValue(String key){

        // Null signals an empty key or an absent entry, while a stored empty string comes back as
        // "".
        if(TextUtils.isEmpty(key) || !mSharedPreferences.contains(key)){
            return null;
        }

        return mSharedPreferences.getString(key, "");
    }

    public void setValue(String key, String value){

        if(TextUtils.isEmpty(key)){
            return;
        }

        // A null value is stored as "", so getValue later returns "" rather than null for that
        // key.
        value = TextUtils.isEmpty(value) ? "" : value;

        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.putString(key, String.valueOf(value));

        editor.apply();
    }

}
