package com.pellerio.soccerodds.api;

public class EventBusHolder {

    private static final EventBusHolder instance = new EventBusHolder();

    private EventBusHolder() {
    }

    public static EventBusHolder getInstance() {
        return instance;
    }

    com.a.a.b_2 bus = new com.a.a.b_2();

    public com.a.a.b_2 getBus() {
        return bus;
    }

}
