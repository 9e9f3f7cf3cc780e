/*
 * Holds a phone and role set through setters; it extends neither BaseParam nor DTreeMap, so it
 * carries no common fields and has no map form.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class GetServerCode4Test implements Serializable {

    String phone;
    int role;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRole(int role) {
        this.role = role;
    }


    @Override
    public String toString() {
        return "GetServerCode4Test{" +
                "phone='" + phone + '\'' +
                ", role=" + role +
                '}';
    }
}
