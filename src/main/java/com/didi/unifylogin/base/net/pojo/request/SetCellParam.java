package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * Changes the account's phone.
 */
public class SetCellParam extends BaseSensitiveParam implements Serializable {
    private boolean need_verify;
    private String new_cell;
    private String email_code;
    private String ticket;
    private String token;
    private String email;
    private String cell;
    private String code;
    private String old_cell;
    private boolean overwrite;
    private boolean need_check;
    private int code_type;
    private int country_id;
    private String access_token;
    private String auth_token;
    private boolean check_cell;
    private String verify_ticket;
    private String cell_ticket;

    public SetCellParam(Context context, int scene) {
        super(context, scene);
    }

    public SetCellParam setNeedVerify(boolean need_verify) {
        this.need_verify = need_verify;
        return this;
    }

    public SetCellParam setNewCell(String new_cell) {
        this.new_cell = new_cell;
        return this;
    }

    public SetCellParam setEmailCode(String email_code) {
        this.email_code = email_code;
        return this;
    }

    public SetCellParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public SetCellParam setToken(String token) {
        this.token = token;
        return this;
    }

    public SetCellParam setEmail(String email) {
        this.email = email;
        return this;
    }

    public SetCellParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SetCellParam setCode(String code) {
        this.code = code;
        return this;
    }

    public SetCellParam setOldCell(String old_cell) {
        this.old_cell = old_cell;
        return this;
    }

    public SetCellParam setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
        return this;
    }

    public SetCellParam setNeedCheck(boolean need_check) {
        this.need_check = need_check;
        return this;
    }

    public SetCellParam setCodeType(int code_type) {
        this.code_type = code_type;
        return this;
    }

    public SetCellParam setCountryId(int country_id) {
        this.country_id = country_id;
        return this;
    }

    public SetCellParam setAccessToken(String access_token) {
        this.access_token = access_token;
        return this;
    }

    public SetCellParam setAuthToken(String auth_token) {
        this.auth_token = auth_token;
        return this;
    }

    public SetCellParam setCheckCell(boolean check_cell) {
        this.check_cell = check_cell;
        return this;
    }

    public SetCellParam setVerifyTicket(String verify_ticket) {
        this.verify_ticket = verify_ticket;
        return this;
    }

    public SetCellParam setCellTicket(String cell_ticket) {
        this.cell_ticket = cell_ticket;
        return this;
    }
}
