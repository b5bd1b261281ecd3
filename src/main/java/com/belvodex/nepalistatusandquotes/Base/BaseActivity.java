/*
 * Common base for the app's activities. onCreate prepares a Preferences instance and an
 * APIServices client that subclasses reach through public fields, so these can be used only after
 * super.onCreate. The class also offers a network check, a non-cancelable progress dialog, an
 * AdMob banner loader and an interstitial request that does not wait for the ad to close.
 */
package com.belvodex.nepalistatusandquotes.Base;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.belvodex.nepalistatusandquotes.Ads.InterstrialUtils;
import com.belvodex.nepalistatusandquotes.Callapi.APIClient2;
import com.belvodex.nepalistatusandquotes.Callapi.APIServices;
import com.belvodex.nepalistatusandquotes.R;
import com.belvodex.nepalistatusandquotes.Util.Constant;
import com.belvodex.nepalistatusandquotes.Util.Preferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BaseActivity extends AppCompatActivity {
    public Preferences pref;
    public APIServices requestAPI;
    AlertDialog progressdialog;

    static {
        // Runs once when the class loads, before any activity inflates layouts, so vector
        // drawables can be used from resources through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = new Preferences(this);
        requestAPI = APIClient2.getClient().create(APIServices.class);

    }

    public boolean checkConnection() {

        NetworkInfo info = getNetworkInfo(this);
        // A null result means there is no active network, and both that case and a network that is
        // not connected give false.
        if (info == null || !info.isConnected()) {
            return false;
        }
        return true;
    }
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
    public void showProgressDialog() {
        View customLayout = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(customLayout);
        progressdialog = builder.create();
        // A transparent window background leaves only the custom layout visible.
        progressdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside taps cannot close it, so callers must call
        // dismissProgressDialog.
        progressdialog.setCancelable(false);
        progressdialog.show();
    }

    public void dismissProgressDialog() {
        // Acts on the dialog from the most recent showProgressDialog call.
        progressdialog.dismiss();
    }

    /**
     * Adds an AdMob banner for the stored banner id to the container and loads it.
     */
    public void loadBannerAds(LinearLayout container) {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(pref.getString(Constant.ADMOBBANNERID));
        // Each call appends another banner view to the container.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial through the shared gate; nothing waits for it to close.
     */
    public void showAppoInterAds(boolean isForceAds) {
        // The call still advances the shared click counter, so only every SHOWADCOUNT-th unforced
        // call actually shows an ad.
        InterstrialUtils.getSharedInstance().showInterstrialAd(this, isForceAds, new InterstrialUtils.AdCloseListener() {
            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Returns this activity, which is handy inside anonymous classes where this refers to the
     * inner object.
     */
    public BaseActivity getActivity() {
        return this;
    }


}
