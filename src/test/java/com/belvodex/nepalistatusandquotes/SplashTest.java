/*
 * Robolectric tests of SplashActivity with a MockWebServer answering at Constant.BASE_URL, with
 * that server gone, and with no active network; each checks that MainActivity is started next. The
 * first also checks the request sent and where the answer's ad ids and timers end up in
 * Preferences and Constant. Constant's fields are static, so each server test sets BASE_URL itself
 * before building the activity.
 */
package com.belvodex.nepalistatusandquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belvodex.nepalistatusandquotes.Util.Constant;
import com.belvodex.nepalistatusandquotes.Util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class SplashTest extends AppTest {

    /**
     * The reply comes back on another thread, so each round sleeps 20 ms of real time and runs 20
     * ms of main-looper time, for up to 250 rounds (5000 ms of each), returning null if nothing
     * was started by then.
     */
    private Intent awaitNext() throws InterruptedException {
        Intent intent;
        for (int i = 0; (intent = next()) == null && i < 250; i++) {
            Thread.sleep(20);
            idle(20);
        }
        return intent;
    }

    @Test
    public void storesAdSettingsThenOpensHome() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"app\":{\"moreApp\":\"more\",\"privacyPolicyURL\":\"policy\",\"ads\":{"
                + "\"google\":{\"adMobNativeId\":\"g-native\",\"adMobInterstitialId\":\"g-inter\",\"googleTimer\":4},"
                + "\"google1\":{\"adMob1AppId\":\"g1-app\",\"google1Timer\":9},"
                + "\"facebook\":{\"fbInterstitialId\":\"fb-inter\",\"fbBannerId\":\"fb-banner\"}}}}"));
        server.start();
        Constant.BASE_URL = server.url("/").toString();

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intent = awaitNext();

        // The request must carry the app key as a query parameter and the API key in a "key"
        // header.
        RecordedRequest request = server.takeRequest();
        assertEquals("/app?appKey=API_USER_PLACEHOLDER", request.getPath());
        assertEquals("API_KEY_PLACEHOLDER", request.getHeader("key"));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Only these two flags are compared; any others on the intent are masked out.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        // The asserts pin which JSON field lands under which key: fbInterstitialId and fbBannerId
        // under ADMOBINTERID and ADMOBBANNERID, adMobInterstitialId and adMobNativeId under
        // UNITYINTERID and UNITYID, and adMob1AppId under FACEBOOKINTERID.
        Preferences pref = new Preferences(app);
        assertEquals("fb-inter", pref.getString(Constant.ADMOBINTERID));
        assertEquals("fb-banner", pref.getString(Constant.ADMOBBANNERID));
        assertEquals("g-inter", pref.getString(Constant.UNITYINTERID));
        assertEquals("g-native", pref.getString(Constant.UNITYID));
        assertEquals("g1-app", pref.getString(Constant.FACEBOOKINTERID));
        assertEquals("more", Constant.more_app);
        assertEquals("policy", Constant.privacy_policy);
        // googleTimer 4 becomes SHOWADCOUNT, while ADCLKCOUNT is 3 though the body gives no value
        // for it.
        assertEquals(4, Constant.SHOWADCOUNT);
        assertEquals(3, Constant.ADCLKCOUNT);
        server.shutdown();
    }

    @Test
    public void serverDownStillOpensHome() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        Constant.BASE_URL = server.url("/").toString();
        // Starting and then shutting down the server yields a URL nothing answers on, so the fetch
        // fails.
        server.shutdown();

        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(MainActivity.class.getName(), awaitNext().getComponent().getClassName());
        // A failed fetch stores no ids: the interstitial id reads back empty.
        assertEquals("", new Preferences(app).getString(Constant.ADMOBINTERID));
    }

    @Test
    public void noConnectionWaitsThreeSeconds() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Nothing is started at 2900 ms of looper time; 100 ms later, at 3000, MainActivity is.
        idle(2900);
        assertNull(next());
        idle(100);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
