/*
 * Shared static settings and helpers used across the app. It holds ad-network key names, ad timing
 * and click counters, and image slots passed between screens. Its helpers check connectivity,
 * store and read long values in the default SharedPreferences, and toggle the soft keyboard. The
 * fields are process-wide and mostly mutable, so every caller sees the same values.
 */
package com.belvodex.nepalistatusandquotes.Util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;

public class Constant {

    public static String BASE_URL = "https://api.example/";
    public static final String SetKey = "adtime";
    public static final String SetKey1 = "adtime1";
    public static int catAdLoadTime = 30000;
    /**
     * These static slots keep the bitmaps in memory for the whole process until they are
     * overwritten or set to null.
     */
    public static Bitmap tmpPrevewBtmp, tmpFilterBtmp;
    public static Uri tmpCropBtmp;
    /**
     * Each of these values equals its own field name. They are public and non-final, so any caller
     * can reassign them.
     */
    public static String UNITYID="UNITYID";
    public static String UNITYBANNERID="UNITYBANNERID";
    public static String UNITYTIMER="UNITYTIMER";
    public static String UNITYVIDEOID="UNITYVIDEOID";
    public static String UNITYINTERID="UNITYINTERID";
    public static String APPODEALADTIMER2="APPODEALADTIMER2";
    public static String APPODEALINTERID2="APPODEALINTERID2";
    public static String ADMOBINTERID="ADMOBINTERID";
    public static String ADMOBBANNERID="ADMOBBANNERID";
    public static String ADMOBNATIVEID="ADMOBNATIVEID";
    public static String FACEBOOKINTERID="FACEBOOKINTERID";
    public static String unityInterstrial="Interstitial_Android";
    /**
     * An unforced interstitial shows on every SHOWADCOUNT-th call; ADCLKCOUNT counts the calls.
     */
    public static int SHOWADCOUNT=3;
    public static int ADCLKCOUNT=0;
    public static String more_app="https://play.google.com/store/apps/developer?id=Sample+Studio";
    public static String privacy_policy="";
    public static String soundsavvalue = "soundonoff";
    public static String colorchnage = "colorchange";

    /**
     * Returns true while a connection is still being set up, and false when there is no active
     * network at all.
     */
    public static boolean isNetworkAvailable(Context con) {
        ConnectivityManager conMgr = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Unlike isNetworkAvailable, this returns true only once the active network is fully
     * connected.
     */
    public static boolean isConnected(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected())
            return true;

        return false;
    }

    /**
     * commit writes synchronously and blocks the calling thread. A null value throws when it is
     * unboxed.
     */
    public static void setDefaults(String key, Long value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Returns 0 for a key that was never stored.
     */
    public static long getDefaults(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong(key, 0);
    }

    /**
     * This writes to the same default preferences as setDefaults, so a key stored by either method
     * is read by either getter.
     */
    public static void setAdDefaults(String key, Long value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getAdDefaults(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong(key, 0);
    }

    /**
     * toggleSoftInput flips the keyboard's state, so calling this while the keyboard is already
     * shown hides it.
     */
    public static void showkeybord(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // getSystemService can return null, in which case nothing happens.
        if(inputMethodManager!=null){
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
        }
    }
    /**
     * Because this also toggles, it can show a hidden keyboard. If the keyboard is shown,
     * HIDE_IMPLICIT_ONLY hides it only when it was not requested explicitly.
     */
    public static void hidekeybord(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if(inputMethodManager!=null){
            inputMethodManager.toggleSoftInput(0,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
