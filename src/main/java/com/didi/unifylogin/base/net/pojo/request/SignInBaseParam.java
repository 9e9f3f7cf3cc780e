/*
 * Sign-in request that adds a policy id list to the inherited device and location fields.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.JsonArray;

import java.io.Serializable;

public class SignInBaseParam extends BaseSensitiveParam implements Serializable {
    protected JsonArray policy_id_list;

    public SignInBaseParam(Context context, int type) {
        super(context, type);
        // Starts as an empty JsonArray, so the field is non-null unless setPolicyIdList is given
        // null.
        this.policy_id_list = new JsonArray();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public SignInBaseParam setPolicyIdList(JsonArray policy_id_list) {
        this.policy_id_list = policy_id_list;
        return this;
    }
}
