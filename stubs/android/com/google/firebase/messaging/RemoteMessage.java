/*
 * Stand-in for Firebase's push message, which no registry serves: the message's data, made from a
 * Bundle of strings.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            // Every key is kept here, unlike Firebase, whose getData leaves out its reserved keys.
            data.put(key, bundle.getString(key));
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
