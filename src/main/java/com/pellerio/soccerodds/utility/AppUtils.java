package com.pellerio.soccerodds.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.pellerio.soccerodds.model.NewLeague;
import com.pellerio.soccerodds.model.NewUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * State the screens share: the preferences StartUpActivity mirrors, the device id, the logged-in
 * user, the ads texts and the leagues the leagues screen shows; and the device and date helpers.
 */
public class AppUtils {

    /**
     * Key of the push token in the "ah_firebase" preferences.
     */
    public static final String TOKEN = "regId";
    public static final String KEY_LEAGUES_LOADED = "leaguesLoaded";

    /**
     * "0" English, "1" Myanmar, "2" Myanmar Unicode.
     */
    public static String language = "0";
    public static boolean logoutPref = true;
    public static boolean isRegistered;
    public static boolean autoUpdate;
    public static boolean showSelectedLeague;

    public static String deviceId;
    public static String firebaseRegId;
    public static String geoLocation;
    public static String gcmRegistrationId;
    public static NewUser currentUser;

    public static String enMessage;
    public static String zawgyiMessage;
    public static String unicodeMessage;
    public static String vendorPhone;

    /**
     * The list the leagues screen shows; its filter searches this list.
     */
    public static List<NewLeague> selectedLeagues = new ArrayList<>();

    /**
     * The phone's device id, read only once READ_PHONE_STATE is granted; empty before that.
     */
    public static String getDeviceId(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Today as yyyy-MM-dd, the form the date picker stores.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /**
     * The date of a "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" text as yyyy-MM-dd, the form the API takes.
     */
    public static String formatDate(String date) {
        return convert(date, "yyyy-MM-dd", "yyyy-MM-dd");
    }

    public static String formatTime(String dateTime) {
        return convert(dateTime, "yyyy-MM-dd HH:mm", "hh:mm a");
    }

    public static String formatDateTime(String dateTime) {
        return convert(dateTime, "yyyy-MM-dd HH:mm", "dd MMM hh:mm a");
    }

    public static String formatDisplayDate(String date) {
        return convert(date, "yyyy-MM-dd", "dd MMM yyyy");
    }

    /**
     * A text that does not parse is given back as it is.
     */
    private static String convert(String text, String fromPattern, String toPattern) {
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(text);
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return text;
        }
    }
}
