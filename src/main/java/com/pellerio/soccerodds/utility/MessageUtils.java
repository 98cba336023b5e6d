package com.pellerio.soccerodds.utility;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.pellerio.soccerodds.R;

public class MessageUtils {

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static void showPushMessage(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok), null)
                .show();
    }
}
