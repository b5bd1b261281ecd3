/*
 * Wraps Unity Ads interstitials for the placement Constant.unityInterstrial as its own singleton.
 * init starts the SDK with the stored Unity id, then loads an ad once initialization completes.
 * isUnityloaded records whether that load finished. showUnityInterstrialAd tells its listener
 * whether a Unity ad was shown so the caller can fall back to another network, and every show
 * attempt that reaches the SDK starts a new load.
 */
package com.belvodex.nepalistatusandquotes.Ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belvodex.nepalistatusandquotes.Util.Constant;
import com.belvodex.nepalistatusandquotes.Util.Preferences;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class UnityInterstrialUtils extends InterstrialUtils {
    boolean testMode = true;
    /**
     * Written by the load callbacks and read by showUnityInterstrialAd; false while a load is
     * pending or after it failed.
     */
    boolean isUnityloaded = false;

    /**
     * Hides the parent's sharedInstance, so this singleton is a different object from
     * InterstrialUtils.getSharedInstance().
     */
    private static UnityInterstrialUtils sharedInstance;

    public static UnityInterstrialUtils getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new UnityInterstrialUtils();
        }
        return sharedInstance;
    }

    /**
     * Does not call super.init, so the inherited AdMob and Facebook setup never runs for this
     * instance.
     */
    @Override
    public void init(Context context) {
        // The field's initial true never reaches the SDK; initialization runs with test mode off.
        testMode = false;
        UnityAds.initialize(context, new Preferences(context).getString(Constant.UNITYID), testMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                loadUnityInterstrialAd();
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                Log.e("unityerror ", message);
            }
        });
    }

    public void showUnityInterstrialAd(Activity context, boolean isForceAds, AdCloseListener adCloseListener) {
        if ( isUnityloaded) {
            UnityAds.show(context, Constant.unityInterstrial, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                    adCloseListener.onAdClosed(false);
                    loadUnityInterstrialAd();
                }

                @Override
                public void onUnityAdsShowStart(String s) {

                }

                @Override
                public void onUnityAdsShowClick(String s) {

                }

                @Override
                public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                    // Reports true for any completion state, including a skipped ad, because an ad
                    // was shown either way.
                    adCloseListener.onAdClosed(true);
                    loadUnityInterstrialAd();
                }
            });
        } else {
            // No ad ready: report false immediately; no new load is requested on this path.
            adCloseListener.onAdClosed(false);
        }
    }

    private void loadUnityInterstrialAd() {
        // Cleared before requesting, so a show is not attempted while this load is still pending.
        isUnityloaded = false;
        UnityAds.load(Constant.unityInterstrial, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {
                isUnityloaded = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                isUnityloaded = false;
            }
        });
    }

    public interface AdCloseListener {
        void onAdClosed(boolean isUnityLoaded);
    }
}
