/*
 * Eagerly creates one Otto Bus and shares it between ApiClient, which posts results, and the
 * subscribers that receive them.
 */
package com.pellerio.soccerodds.api;

import com.squareup.otto.Bus;

public class EventBusHolder {

    private static final EventBusHolder instance = new EventBusHolder();

    private EventBusHolder() {
    }

    public static EventBusHolder getInstance() {
        return instance;
    }

    Bus bus = new Bus();

    public Bus getBus() {
        return bus;
    }

}
