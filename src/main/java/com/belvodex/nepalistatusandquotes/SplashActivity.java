/*
 * Shows the splash layout and, when a connection is available, fetches remote ad configuration
 * through requestAPI. It copies the ad unit ids and timers into pref and into static Constant
 * fields. Every path ends in postDelay, so the app always moves on to MainActivity: success, a
 * non-200 reply and a network failure wait 1000 ms, and being offline waits 3000 ms.
 */
package com.belvodex.nepalistatusandquotes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.belvodex.nepalistatusandquotes.Base.BaseActivity;
import com.belvodex.nepalistatusandquotes.Util.Constant;
import com.belvodex.nepalistatusandquotes.Model.AdResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getAdsData();

    }



    private void getAdsData() {
        if(checkConnection()) {
            // enqueue runs the request asynchronously; Retrofit on Android delivers onResponse and
            // onFailure on the main thread.
            Call<AdResponse> call = requestAPI.getAdsData("API_USER_PLACEHOLDER", "API_KEY_PLACEHOLDER");
            call.enqueue(new Callback<AdResponse>() {
                @Override
                public void onResponse(@NonNull Call<AdResponse> call, @NonNull Response<AdResponse> response) {
                    // Any status other than 200 skips saving, so values stored by an earlier
                    // launch are left as they were.
                    if (response.code() != 200) {
                        postDelay(1000);
                        return;
                    } else {
                        // Assumes the body and every nested app and ads object are present, since
                        // each getter chain dereferences them directly.
                        Constant.more_app = response.body().getApp().getMoreApp();
                        Constant.privacy_policy = response.body().getApp().getPrivacyPolicyURL();
                        // Each remote value is stored under the Constant key that other screens
                        // read back from pref. The key names do not follow the source object
                        // names, so change both sides together.
                        pref.putInt(Constant.APPODEALADTIMER2,response.body().getApp().getAds().getGoogle1().getGoogle1Timer());

                        pref.putString(Constant.APPODEALINTERID2, response.body().getApp().getAds().getGoogle1().getAdMob1InterstitialId());

                        pref.putString(Constant.UNITYID, response.body().getApp().getAds().getGoogle().getAdMobNativeId());
                        pref.putString(Constant.UNITYINTERID, response.body().getApp().getAds().getGoogle().getAdMobInterstitialId());
                        pref.putString(Constant.UNITYBANNERID, response.body().getApp().getAds().getGoogle().getAdMobBannerId());
                        pref.putString(Constant.UNITYVIDEOID, response.body().getApp().getAds().getGoogle().getAdMobRewardId());
                        // These static fields last only as long as the process. With a remote
                        // timer of 3, SHOWADCOUNT becomes 3 and ADCLKCOUNT becomes 2.
                        Constant.SHOWADCOUNT =response.body().getApp().getAds().getGoogle().getGoogleTimer();
                        Constant.ADCLKCOUNT = Constant.SHOWADCOUNT-1;
                        pref.putString(Constant.ADMOBINTERID, response.body().getApp().getAds().getFacebook().getFbInterstitialId());
                        pref.putString(Constant.ADMOBBANNERID, response.body().getApp().getAds().getFacebook().getFbBannerId());
                        pref.putString(Constant.ADMOBNATIVEID, response.body().getApp().getAds().getFacebook().getFbNativeId());
                        pref.putString(Constant.FACEBOOKINTERID, response.body().getApp().getAds().getGoogle1().getAdMob1AppId());

                        postDelay(1000);
                    }
                }

                @Override
                public void onFailure(Call<AdResponse> call, Throwable t) {
                    // A failed request is treated like a bad status: nothing is saved and the app
                    // still proceeds.
                    postDelay(1000);

                }
            });
        }else{
            // With no connection the splash stays longer, 3000 ms, before opening the main screen.
            postDelay(3000);
        }
    }

    private void postDelay(long milliSec) {
        // new Handler() binds to the calling thread's looper, which is the main thread here, so
        // the Runnable can start an activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                // CLEAR_TASK together with NEW_TASK clears the existing task so MainActivity
                // becomes its root. finish() then removes the splash.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }
        }, milliSec);
    }
}
