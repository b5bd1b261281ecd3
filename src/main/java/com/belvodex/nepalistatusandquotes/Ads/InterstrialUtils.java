/*
 * Singleton that decides whether an interstitial is shown and from which network. With an AdMob id
 * stored, AdMob is tried first and the inherited Facebook code is the fallback; with no AdMob id,
 * Unity is tried first and then Facebook. init wires the AdMob load callback, starts the Facebook
 * and AdMob loads and initializes the Unity singleton. The caller's close listener is how control
 * returns after an ad closes or is skipped.
 */
package com.belvodex.nepalistatusandquotes.Ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.belvodex.nepalistatusandquotes.Util.Constant;
import com.belvodex.nepalistatusandquotes.Util.Preferences;

public class InterstrialUtils extends FBInterstrialUtils {
    private static InterstrialUtils sharedInstance;
    private InterstitialAd interstitialAd;
    private AdCloseListener adCloseListener;
    InterstitialAdLoadCallback callBack;
    /**
     * Separate from the private flag of the same name in FBInterstrialUtils, so AdMob and Facebook
     * each get their own single retry.
     */
    private boolean isReloaded = false;

    public static InterstrialUtils getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new InterstrialUtils();
        }
        return sharedInstance;
    }
    /**
     * Must run before any show: until callBack is set, loadInterstrialAd does nothing. The context
     * passed here is captured by the callbacks and reused for later reloads and retries.
     */
    public void init(Context context) {
        callBack = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                Log.e("kashhhh", "onAdLoaded :");
                InterstrialUtils.this.interstitialAd = interstitialAd;
                InterstrialUtils.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        // A shown ad cannot be shown again; the next show waits for a new load.
                        InterstrialUtils.this.interstitialAd = null;
                        if (adCloseListener != null) {
                            adCloseListener.onAdClosed();
                        }
                        loadInterstrialAd(context);
                    }

                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("kashhhh", "loaderror :" + loadAdError.getMessage());
                // retry loading only once until the next successful show
                if (!isReloaded) {
                    isReloaded = true;
                    loadInterstrialAd(context);
                }
            }
        };


        initFB(context);
        loadInterstrialAd(context);
        // UnityInterstrialUtils overrides init without calling this version, so this sets up only
        // the Unity SDK and does not recurse.
        UnityInterstrialUtils.getSharedInstance().init(context);
    }

    public void showInterstrialAd(Activity context, boolean isForceAds, AdCloseListener adCloseListener) {
        Log.e("kashhhh", "showInterstrialAd");
        Preferences preferences = new Preferences(context);
        Constant.ADCLKCOUNT += 1;
        // Example with SHOWADCOUNT of 3: calls 1 and 2 leave nonzero remainders, so the listener
        // runs immediately; call 3 gives remainder 0 and goes on to pick a network. Forced calls
        // skip the check but still advance the counter.
        if (!isForceAds && Constant.ADCLKCOUNT % Constant.SHOWADCOUNT != 0) {
            adCloseListener.onAdClosed();
        } else {
            if (!preferences.getString(Constant.ADMOBINTERID).isEmpty()) {
                if (canShowInterstrialAd()) {
                    isReloaded = false;
                    this.adCloseListener = adCloseListener;
                    // The listener stored above runs from onAdDismissedFullScreenContent, which
                    // also clears the ad and starts a reload.
                    interstitialAd.show(context);
                } else {
                    // AdMob has nothing ready. Facebook either shows its ad or calls back at once,
                    // and either way AdMob loading is restarted with this Activity before the
                    // caller continues.
                    showFBInterstrialAd(context, new FBAdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            loadInterstrialAd(context);
                            adCloseListener.onAdClosed();
                        }
                    });

                }
            } else {
                // no AdMob id: try Unity first, then fall back to Facebook
                UnityInterstrialUtils.getSharedInstance().showUnityInterstrialAd(context, isForceAds, new UnityInterstrialUtils.AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isUnityLoaded) {
                        // False means Unity had no loaded ad or failed to show it, so Facebook
                        // gets a turn.
                        if (!isUnityLoaded) {
                            showFBInterstrialAd(context, new FBAdCloseListener() {
                                @Override
                                public void onAdClosed() {
                                    adCloseListener.onAdClosed();
                                }
                            });
                        } else {
                            adCloseListener.onAdClosed();
                        }
                    }
                });
            }
        }
    }

    private void loadInterstrialAd(Context context) {
        Preferences preferences = new Preferences(context);
        AdRequest request = new AdRequest.Builder().build();
        Log.e("ADMOBINTERID2", "onAdLoaded :" + preferences.getString(Constant.ADMOBINTERID));
        if (callBack != null) {
            InterstitialAd.load(context, preferences.getString(Constant.ADMOBINTERID), request, callBack);
        }
    }

    /**
     * Private, so it does not replace the Facebook check of the same name. It tests only whether
     * an AdMob ad is held, and dismissal clears that ad.
     */
    private boolean canShowInterstrialAd() {
        if (interstitialAd != null) {
            return true;
        }
        return false;
    }


    public interface AdCloseListener {
        void onAdClosed();
    }
}
