/*
 * Write-only holder for the uploaded location: eleven String fields, each with a setter and no
 * getter. The object is filled field by field and read only by code outside this class.
 */
package com.online.myceshidemo.data.model;

/**
 * The user's location as uploaded.
 */
public class LocationInfo {
    private String addrStr;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String streetNumber;
    /**
     * Latitude and longitude are Strings and nothing here parses or range-checks them, so "91" or
     * "abc" is stored unchanged.
     */
    private String latitude;
    private String longitude;
    /**
     * PlatformInfo has its own language and country fields; the two objects are filled separately.
     */
    private String language;
    private String country;

    /**
     * Each setter stores the value as given, and a field that is never set stays null.
     */
    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
