package com.pellerio.soccerodds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.pellerio.soccerodds.utility.AppUtils;

import host.Phone;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the app on the phone stand-in, with the backend stand-in behind it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Phone phone;
    protected SharedPreferences preferences;

    @Before
    public void setUpPhone() throws Exception {
        phone = new Phone();
        preferences = PreferenceManager.getDefaultSharedPreferences(phone.app);
        Phone.backend.data.put("latestVersion", "4.3");
        // The app keeps these in static fields, which outlive one test.
        AppUtils.language = "0";
        AppUtils.autoUpdate = false;
        AppUtils.showSelectedLeague = false;
        AppUtils.deviceId = Phone.DEVICE_ID;
    }

    @After
    public void closePhone() {
        phone.close();
    }

    /** The app as started once: its bundled database is in place. */
    protected void installed() {
        phone.launch();
        shadowOf(phone.app).clearNextStartedActivities();
    }

    /** The phone's user as registered with the backend on an earlier run. */
    protected void registeredBefore() throws Exception {
        URL url = new URL(Phone.backend.baseUrl() + "register?imei=" + Phone.DEVICE_ID + "&name=Ko+Aung&phone=0912345&address=Yangon");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        if (connection.getResponseCode() != 200) {
            throw new AssertionError("register: " + connection.getResponseCode());
        }
        preferences.edit().putBoolean("register", true).commit();
    }

    /** Fills in the register form as a user does, and sends it. */
    protected static void register(Activity register, String name) {
        ((EditText) register.findViewById(R.id.editName)).setText(name);
        ((EditText) register.findViewById(R.id.editPhone)).setText("0912345");
        ((EditText) register.findViewById(R.id.editAddress)).setText("Yangon");
        register.findViewById(R.id.btnRegister).performClick();
    }

    /** The class name of the next screen that the app asked for. */
    protected String nextScreen() {
        Intent next;
        do {
            next = shadowOf(phone.app).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next == null ? null : next.getComponent().getClassName();
    }

    protected void waitForScreen(Class<? extends Activity> screen) {
        phone.waitUntil(() -> screen.getName().equals(nextScreen()));
    }
}
