/*
 * Describes a place (name, type, address, coordinates, phone, city and coordinate-system code) as
 * a mutable bean. equals compares type, name, address and phone exactly, and latitude and
 * longitude within a tolerance. City and coType play no part. hashCode draws only on the exactly
 * compared fields, so places that are equal under equals hash alike.
 */
package com.garvidor.didi.model;

public class PlaceInfo {
    private String name;
    private int type;
    private String address;
    private double latitude;
    private double longitude;
    private String phone;
    /** 坐标系类型 */
    private int coType;
    private String city;

    public int getCoType() {
        return coType;
    }

    public void setCoType(int coType) {
        this.coType = coType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain PlaceInfo.
        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        PlaceInfo that = (PlaceInfo) o;

        if(type != that.type) {
            return false;
        }
        // Coordinates match when they differ by at most 0.00001 on each axis. For example,
        // latitudes 30.000004 and 30.000010 match, while 30.00000 and 30.00002 do not.
        if((Math.abs(that.getLatitude() - this.latitude)) > 0.00001){
            return false;
        }
        if((Math.abs(that.getLongitude() - this.longitude)) > 0.00001){
            return false;
        }
        // Null-aware comparison: two null names match, but a null and a non-null name do not.
        // Address and phone follow the same rule.
        if(name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        if(address != null ? !address.equals(that.address) : that.address != null) {
            return false;
        }
        return phone != null ? phone.equals(that.phone) : that.phone == null;
    }

    @Override
    public int hashCode() {
        // Example: type 3, phone null, name "A" and address null give 3, then 37*3 + 65 = 176 for
        // the name, and the address leaves it at 176.
        int result = type;
        // null fields are skipped rather than mixed in
        result = phone != null ? 37 * result + phone.hashCode() : result;
        result = name != null ? 37 * result + name.hashCode() : result;
        result = address != null ? 37 * result + address.hashCode() : result;
        // Coordinates are not mixed in: equality allows them to differ within a tolerance, so
        // any value derived from them could differ between two equal places.
        return result;
    }
}
