/*
 * Stand-in for the city picker library of com.lljjcoder, which is not served: a city, with the
 * GCJ-02 coordinates of its centre.
 */
package com.lljjcoder.bean;

public class CityBean {
    private final String name;
    private final String gisGcj02Lat;
    private final String gisGcj02Lng;

    public CityBean(String name, String gisGcj02Lat, String gisGcj02Lng) {
        this.name = name;
        this.gisGcj02Lat = gisGcj02Lat;
        this.gisGcj02Lng = gisGcj02Lng;
    }

    public String getName() {
        return name;
    }

    public String getGisGcj02Lat() {
        return gisGcj02Lat;
    }

    public String getGisGcj02Lng() {
        return gisGcj02Lng;
    }

    @Override
    public String toString() {
        return name;
    }
}
