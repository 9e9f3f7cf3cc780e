/*
 * Builds an identity check request of cell, id_card, code and an optional selected value over the
 * common fields. Both factories drive the same Builder and end in build(context), which runs
 * initCommonFields.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class IdentityAuthParam extends BaseParam implements Serializable {
    private String cell;

    private String id_card;

    private String code;

    private String selected;

    /**
     * Leaves selected null.
     */
    public static IdentityAuthParam create(Context context, String cell, String id_card, String code) {
        Builder builder = new Builder();
        builder.setCell(cell)
                .setIdCard(id_card)
                .setCode(code);
        return builder.build(context);
    }

    /**
     * Same as create, plus selected.
     */
    public static IdentityAuthParam createWithSelected(Context context, String cell, String id_card, String code, String selected) {
        Builder builder = new Builder();
        builder.setCell(cell)
                .setIdCard(id_card)
                .setCode(code)
                .setSelected(selected);
        return builder.build(context);
    }

    public static class Builder {
        /**
         * Package-private and created with the Builder, so build hands back this one instance each
         * time.
         */
        IdentityAuthParam param = new IdentityAuthParam();

        public Builder setCell(String cell) {
            param.cell = cell;
            return this;
        }

        public Builder setIdCard(String idCard) {
            param.id_card = idCard;
            return this;
        }

        public Builder setCode(String code) {
            param.code = code;
            return this;
        }

        public Builder setSelected(String selected) {
            param.selected = selected;
            return this;
        }

        public IdentityAuthParam build(Context context) {
            param.initCommonFields(context);
            return param;
        }
    }

    /**
     * id_card and the common fields are not printed.
     */
    @Override
    public String toString() {
        return "IdentityAuthParam{" +
                "cell='" + cell + '\'' +
                ", code='" + code + '\'' +
                ", selected='" + selected + '\'' +
                '}';
    }
}
