/*
 * Stateless static helpers used across the screens. They cover the display width, string settings
 * in the default SharedPreferences (save and read, with isSoundOn built on read), the Play Store
 * link, and a button pulse animation. For sharing, a card goes through addWatermark and then
 * convertbitmaptoUri.
 */
package com.belvodex.nepalistatusandquotes.Util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.core.content.FileProvider;

import com.belvodex.nepalistatusandquotes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screen, preference and quote-card helpers shared by the screens.
 */
public class Utils {

    public static int getscreenwidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // This gives the width in pixels of the default display's current metrics, which follow
        // the orientation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Sound is on until the settings popup stores "0".
     */
    public static boolean isSoundOn(Context context) {
        // The default "1" means a never-stored setting counts as on. Any stored value other than
        // "1" counts as off.
        return read(context, Constant.soundsavvalue, "1").equals("1");
    }

    public static void save(Context context, String key, String value) {
        // apply() makes the value readable at once, while the disk write finishes in the
        // background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String read(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static String getPlaystoreLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /**
     * Returns a copy of the card with the app's name drawn near its bottom-right corner.
     */
    public static Bitmap addWatermark(Resources res, Bitmap source) {
        // Working on a copy leaves the source bitmap untouched. The copy must be mutable for the
        // Canvas to draw on it.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(180);
        // The text size scales with the width. A 1080-pixel-wide card gets 1080 / 25 = 43.2 pixel
        // text.
        paint.setTextSize(result.getWidth() / 25f);
        paint.setTextAlign(Paint.Align.RIGHT);
        // With RIGHT alignment, x is the text's right edge. On a 1080x1080 card, both the right
        // edge and the baseline sit at 1080 - 43.2 = 1036.8.
        canvas.drawText(res.getString(R.string.app_name), result.getWidth() - paint.getTextSize(),
                result.getHeight() - paint.getTextSize(), paint);
        return result;
    }

    /**
     * Writes the bitmap to the cache and returns a content Uri that a share intent can carry.
     */
    public static Uri convertbitmaptoUri(Context context, Bitmap bitmap) {
        // A fixed name, so each share overwrites the previous card in the cache directory.
        File file = new File(context.getCacheDir(), "share_card.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The authority must match a FileProvider declared with the package name plus
        // ".fileprovider", and that provider must cover the cache directory. Otherwise
        // getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static void btnClkAnim(Context context, View view) {
        // The view grows from its normal size to 1.3 times, around its centre.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        // One repeat in REVERSE mode makes the view grow for 150 ms and then shrink back for 150
        // ms, 300 ms in all.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
