/*
 * Immutable bundle of what a track upload needs: the tracked ID, the driver's phone and token, and
 * the carpool flag. It is built through the nested Builder and is Serializable, which lets
 * ChargeImpl put it into a Bundle.
 */
package com.didichuxing.driver.charge;

import java.io.Serializable;

public final class ChargeParam implements Serializable {
    public final String id;
    public final String phone;
    public final String token;
    public final boolean isCarPool;

    private ChargeParam(Builder builder) {
        this.id = builder.id;
        this.phone = builder.phone;
        this.token = builder.token;
        this.isCarPool = builder.carPool;
    }

    public static class Builder {
        String id;
        String phone;
        String token;
        boolean carPool;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setCarPool(boolean carPool) {
            this.carPool = carPool;
            return this;
        }

        /**
         * No validation happens here: unset fields stay null, or false for carPool, and a null or
         * empty id passes straight through.
         */
        public ChargeParam build() {
            return new ChargeParam(this);
        }
    }
}
