package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * Checks personal data (a part of an id number) of an account with several identities.
 */
public class VerifyPersonInfoParam extends BaseParam implements Serializable {
    private String cell;
    private long uid;
    private int verify_type;
    private int country_id;
    private String person_info;

    public VerifyPersonInfoParam(Context context, int scene) {
        super(context, scene);
    }

    public VerifyPersonInfoParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public VerifyPersonInfoParam setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public VerifyPersonInfoParam setVerifyType(int verify_type) {
        this.verify_type = verify_type;
        return this;
    }

    public VerifyPersonInfoParam setCountryId(int country_id) {
        this.country_id = country_id;
        return this;
    }

    public VerifyPersonInfoParam setPersonInfo(String person_info) {
        this.person_info = person_info;
        return this;
    }
}
