/*
 * Builds a token request of cell and code over the common fields through create and its Builder,
 * whose build(context) runs initCommonFields.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class GetTokenParamV2 extends BaseParam implements Serializable {

    private String cell;
    private String code;

    public static GetTokenParamV2 create(Context context, String cell, String code) {
        Builder builder = new Builder();
        builder.setCell(cell)
                .setCode(code);
        return builder.build(context);
    }

    /**
     * Holds one instance, so every build returns that same object.
     */
    public static class Builder {

        private GetTokenParamV2 param = new GetTokenParamV2();

        public Builder setCell(String cell) {
            param.cell = cell;
            return this;
        }

        public Builder setCode(String code) {
            param.code = code;
            return this;
        }

        public GetTokenParamV2 build(Context context) {
            param.initCommonFields(context);
            return param;
        }
    }

    @Override
    public String toString() {
        return "GetTokenParamV2{" +
                "cell='" + cell + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    /**
     * scene is public and not set by create or the Builder, so it stays null unless assigned on
     * the returned object; toString leaves it out.
     */
    public String scene; // 登录场景

}
