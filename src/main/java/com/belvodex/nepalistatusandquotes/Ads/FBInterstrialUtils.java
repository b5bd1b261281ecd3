/*
 * Loads and shows Facebook interstitials for the placement id stored in Preferences. initFB builds
 * the ad and its listener and starts the first load. showFBInterstrialAd shows a ready ad, or
 * requests one and hands control straight back to the caller. Dismissing an ad calls the stored
 * close listener and starts the next load.
 */
package com.belvodex.nepalistatusandquotes.Ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.belvodex.nepalistatusandquotes.Util.Constant;
import com.belvodex.nepalistatusandquotes.Util.Preferences;

public class FBInterstrialUtils {
    private InterstitialAd fbinterstitialAd;
    InterstitialAdListener adListener;
    private FBAdCloseListener fbadCloseListener;
    private boolean isReloaded = false;
    public void initFB(Context context) {
        Preferences preferences = new Preferences(context);
        Log.e("FACEBOOKINTERID",preferences.getString(Constant.FACEBOOKINTERID));
        fbinterstitialAd = new InterstitialAd(context, preferences.getString(Constant.FACEBOOKINTERID));
        // The listener must be assigned before loadFBInterstrialAd runs, because each load request
        // is built with it.
        adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (fbadCloseListener != null) {
                    fbadCloseListener.onAdClosed();
                }
                // Preloads the next ad right away so a later show can find one ready.
                loadFBInterstrialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // retry loading only once until the next successful show
                if (!isReloaded) {
                    isReloaded = true;
                    loadFBInterstrialAd();
                }
                Log.e("facebookads", "adwrror" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("facebookads","loadeedd");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        loadFBInterstrialAd();
    }

    public void showFBInterstrialAd(Context context, FBAdCloseListener adCloseListener) {
        if (canShowInterstrialAd()) {
            isReloaded = false;
            // Kept for the dismissal callback and not cleared afterwards, so the listener from the
            // most recent show is the one called.
            fbadCloseListener = adCloseListener;
            fbinterstitialAd.show();

        } else {
            // Nothing to show: request an ad for next time and continue the caller's flow at once,
            // so callers never wait on a missing ad.
            loadFBInterstrialAd();
            adCloseListener.onAdClosed();
        }
    }

    private void loadFBInterstrialAd() {
        // Skips the request when initFB has not run or an ad is already loaded, so a ready ad is
        // not loaded over.
        if(fbinterstitialAd !=null && !fbinterstitialAd.isAdLoaded()) {
        fbinterstitialAd.loadAd(fbinterstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }}
    private boolean canShowInterstrialAd() {
        if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
            return true;
        }
        return false;
    }

    public interface FBAdCloseListener {
        void onAdClosed();
    }
}
