/*
 * Wraps one city string, set by the constructor and replaceable through its setter; null is stored
 * as given.
 */
package com.selbelix.paymd.event;

/**
 * <pre>
 *     desc   :城市选择
 * </pre>
 */
public class CityEvent {
    private String city;

    public CityEvent(String citys) {
        city = citys;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
