package com.pellerio.soccerodds.service;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pellerio.soccerodds.activity.NotiDialogActivity;
import com.pellerio.soccerodds.utility.ActivityTracker;
import com.pellerio.soccerodds.utility.AppUtils;

/**
 * Keeps the push token for StartUpActivity, and shows a push message on the open Settings or
 * Profile screen, or else in NotiDialogActivity.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        getSharedPreferences("ah_firebase", MODE_PRIVATE).edit().putString(AppUtils.TOKEN, token).commit();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("message");
        Activity activity = ActivityTracker.getTrackedActivity();
        if (activity != null && !activity.isFinishing()) {
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("title", title);
            pushNotification.putExtra("message", message);
            sendBroadcast(pushNotification);
        } else {
            Intent dialogIntent = new Intent(this, NotiDialogActivity.class);
            dialogIntent.putExtra("message", message);
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dialogIntent);
        }
    }
}
