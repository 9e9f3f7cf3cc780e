/*
 * Builds an SMS request of cell and smstype over the common fields; because the Builder is private
 * and the fields are private, create is the only way outside this class to get an instance with
 * them set.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class GetKeeperParam extends BaseParam implements Serializable {

    /**
     * create accepts any int, not only these two.
     */
    public static int smsTypeZero = 0;
    public static int smsTypeOne = 1;

    private String cell;
    private int smstype;

    public static GetKeeperParam create(Context context, String cell, int smsType) {
        Builder builder = new Builder();
        builder.setCell(cell)
                .setSmsType(smsType);
        return builder.build(context);
    }

    private static class Builder {

        private GetKeeperParam param = new GetKeeperParam();

        public Builder setCell(String cell) {
            param.cell = cell;
            return this;
        }

        public Builder setSmsType(int smsType) {
            param.smstype = smsType;
            return this;
        }

        /**
         * Fills the common fields and returns the builder's single instance.
         */
        public GetKeeperParam build(Context context) {
            param.initCommonFields(context);
            return param;
        }
    }

    @Override
    public String toString() {
        return "GetKeeperParam{" +
                "cell='" + cell + '\'' +
                ", smstype=" + smstype +
                '}';
    }
}
