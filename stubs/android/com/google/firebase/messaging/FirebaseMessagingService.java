/*
 * Stand-in for Firebase's messaging service base class, which no registry serves: the push
 * service (the host's part) creates the app's subclass and calls these two members.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null here, unlike Firebase, whose service returns its own binder.
        return null;
    }
}
