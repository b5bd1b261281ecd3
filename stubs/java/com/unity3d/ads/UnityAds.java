// Stand-in for the Unity Ads SDK, which no registry here serves: it shows no ad.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Initializing with a game id succeeds, without one fails; after that a placement loads, and a
 * loaded placement shows once, completing on the main thread's next turn.
 */
public class UnityAds {
    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INITIALIZE_FAILED }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        initialized = gameId != null && !gameId.isEmpty();
        loaded.clear();
        if (initialized) {
            listener.onInitializationComplete();
        } else {
            listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "No game id");
        }
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (initialized) {
            loaded.add(placementId);
            listener.onUnityAdsAdLoaded(placementId);
        } else {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Not initialized");
        }
    }

    public static void show(Activity activity, final String placementId, UnityAdsShowOptions options, final IUnityAdsShowListener listener) {
        if (!loaded.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Not loaded");
            return;
        }
        listener.onUnityAdsShowStart(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }
}
