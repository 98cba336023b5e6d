/*
 * Phone: a stand-in for the phone the app runs on, Robolectric being the Android host here. It does
 * the host's part only: it runs the backend stand-in (stubs/backend) and points the app's settings
 * at it, gives the phone a device id, grants what a user grants, starts the activities that the app
 * asks for as Android does, lets the main thread run while requests finish, and tells what a screen
 * shows.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.OddsBackend;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class Phone {

    /**
     * Every phone made here reports this same fixed device id, where a real phone reports its own.
     */
    public static final String DEVICE_ID = "359881234567890";

    /** One backend for the whole run: the app's ApiClient keeps the first base URL it reads. */
    public static OddsBackend backend;

    public final Application app;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public Phone() throws IOException {
        if (backend == null) {
            backend = new OddsBackend(Paths.get(System.getProperty("backend.data", "stubs/backend/data.json")));
            backend.start();
            System.setProperty("soccerodds.baseUrl", backend.baseUrl());
            System.setProperty("soccerodds.storeUrl", backend.storeUrl());
        }
        app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
    }

    /** What a user grants when the app asks for its permissions. */
    public void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.GET_TASKS, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and shows the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(intent.toString(), e);
        }
    }

    /**
     * Starts the next activity of this app that the app asked for, or gives null when it asked for
     * none; what it asks of other apps (permissions, dialer, store) is left to the user.
     */
    public Activity startNext() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Intents with no component, such as a dial or store link, are dropped here rather
            // than resolved to another app as Android would do. The loop keeps draining them until
            // one for this app turns up.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                return start(next);
            }
        }
        return null;
    }

    /** Runs the main thread, while requests finish on other threads, until the condition holds. */
    public void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Follows each activity the app asks for until it asks for none for a second; gives the last. */
    public Activity follow(Activity current) {
        long quietUntil = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < quietUntil) {
            shadowOf(Looper.getMainLooper()).idle();
            Activity next = startNext();
            if (next != null) {
                current = next;
                quietUntil = System.currentTimeMillis() + 1000;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return current;
    }

    /** Stops and destroys what was started, so that no old screen stays on the app's event bus. */
    public void close() {
        for (ActivityController<? extends Activity> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** The texts a user sees: the screen's, then an open dialog's and the last toast. */
    public static String screen(Activity activity) {
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        texts(activity.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            text.append("[dialog]\n");
            texts(dialog.getWindow().getDecorView(), text);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            text.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (shown != null && shown.length() > 0) {
                text.append("  ").append(shown).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), text);
            }
        }
    }
}
