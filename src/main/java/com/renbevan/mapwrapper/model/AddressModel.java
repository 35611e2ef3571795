package com.renbevan.mapwrapper.model;

import java.io.Serializable;

/**
 * The address picked on the map: its text and position. AddressChooseActivity and
 * AddressChooseActivity_TM return it under the "address" extra.
 */
public class AddressModel implements Serializable {

    private String address;
    private double latitude;
    private double longitude;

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
}
