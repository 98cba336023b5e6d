/*
 * Shows the text passed in the intent's "message" extra in an alert dialog, and closes the
 * activity when its cancel button is pressed.
 */
package com.pellerio.soccerodds.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.pellerio.soccerodds.R;

public class NotiDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // The sender must put the text under the key "message".
       String message = getIntent().getStringExtra("message");
        final AlertDialog.Builder builder = new AlertDialog.Builder(NotiDialogActivity.this);
        builder.setMessage(message);
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Finishing here ends the activity together with its dialog.
                NotiDialogActivity.this.finish();
            }
        });

        AlertDialog builderDialog = builder.create();
        builderDialog.show();
    }
}
