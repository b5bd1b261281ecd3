/*
 * Robolectric tests of the interstitial gate between the home grid and the quotes screen. The ad
 * path is chosen by which ad ids are stored through Preferences, and the shared InterstrialUtils
 * instance does the gating. Each test starts from AppTest's fresh state, with SHOWADCOUNT at 3 and
 * ADCLKCOUNT at 0, so the count-based gating behaves the same in every test. Navigation is checked
 * by taking the next started Intent after the main looper has run.
 */
package com.belvodex.nepalistatusandquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.belvodex.nepalistatusandquotes.Ads.InterstrialUtils;
import com.belvodex.nepalistatusandquotes.Util.Constant;
import com.belvodex.nepalistatusandquotes.Util.Preferences;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class AdGateTest extends AppTest {

    /** Taps the first category; the next screen opens only once the shown ad has closed. */
    private Intent tapThroughAd() {
        // HomeTest.grid lays the list out, so the holder for position 0 exists and can be clicked.
        HomeTest.grid(open(MainActivity.class, null)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Nothing has started yet right after the tap, which shows the ad is holding the
        // navigation back.
        assertNull(next());
        // Running the posted tasks lets the ad close, and only then is the quotes screen started.
        idle(0);
        return next();
    }

    @Test
    public void admobPathOpensQuotesWithBanner() {
        // With only an AdMob interstitial id stored, the AdMob path is taken. The quotes screen
        // then puts an AdView first in banner_container.
        new Preferences(app).putString(Constant.ADMOBINTERID, "admob-inter");
        Intent intent = tapThroughAd();
        assertEquals(QuotesActivity.class.getName(), intent.getComponent().getClassName());

        LinearLayout banner = open(QuotesActivity.class, intent).findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void withoutAdmobIdUnityThenFacebookOpenQuotes() {
        Preferences pref = new Preferences(app);
        pref.putString(Constant.UNITYID, "unity-game");
        assertEquals(QuotesActivity.class.getName(), tapThroughAd().getComponent().getClassName());

        // The Unity id is emptied so that only the Facebook id is set for the second tap.
        pref.putString(Constant.UNITYID, "");
        pref.putString(Constant.FACEBOOKINTERID, "fb-inter");
        assertEquals(QuotesActivity.class.getName(), tapThroughAd().getComponent().getClassName());
    }

    @Test
    public void unforcedCallsGoStraightOnUntilTheCountedOne() {
        new Preferences(app).putString(Constant.ADMOBINTERID, "admob-inter");
        MainActivity home = open(MainActivity.class, null);
        final int[] closed = {0};
        // Three unforced calls: the first two run the callback at once, and only the third waits
        // for an ad.
        for (int call = 1; call <= 3; call++) {
            InterstrialUtils.getSharedInstance().showInterstrialAd(home, false, () -> closed[0]++);
        }
        assertEquals(2, closed[0]);
        // The third callback runs only once the looper lets the shown ad close.
        idle(0);
        assertEquals(3, closed[0]);
    }

    @Test
    public void shownAdmobAdIsNotShownAgainWhenTheReloadFails() {
        Preferences pref = new Preferences(app);
        pref.putString(Constant.ADMOBINTERID, "admob-inter");
        MainActivity home = open(MainActivity.class, null);
        final int[] closed = {0};
        // A forced call shows the loaded ad. Its dismissal, run by the idle below, starts a reload
        // while the id is empty.
        InterstrialUtils.getSharedInstance().showInterstrialAd(home, true, () -> closed[0]++);
        // The reload after the dismissal and its one retry fail (the stand-in fails a load without
        // an id).
        pref.putString(Constant.ADMOBINTERID, "");
        idle(0);
        pref.putString(Constant.ADMOBINTERID, "admob-inter");
        // The id is back, but no ad was loaded. This forced call must still run its callback,
        // which makes two in total.
        InterstrialUtils.getSharedInstance().showInterstrialAd(home, true, () -> closed[0]++);
        idle(0);
        assertEquals(2, closed[0]);
    }
}
