/*
 * Wraps a single cell number with the common fields; create runs the Builder, and build(context)
 * calls initCommonFields before returning.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class GetPublicKeyParam extends BaseParam implements Serializable {

    private String cell;

    public static GetPublicKeyParam create(Context context, String cell) {
        Builder builder = new Builder();
        builder.setCell(cell);
        return builder.build(context);
    }


    /**
     * Each Builder owns one instance, so repeated build calls return the same object.
     */
    public static class Builder {
        private GetPublicKeyParam param = new GetPublicKeyParam();

        public Builder setCell(String cell) {
            param.cell = cell;
            return this;
        }

        public GetPublicKeyParam build(Context context) {
            param.initCommonFields(context);
            return param;
        }
    }


    /**
     * Prints only cell.
     */
    @Override
    public String toString() {
        return "GetPublicKeyParam{" +
                "cell='" + cell + '\'' +
                '}';
    }
}
