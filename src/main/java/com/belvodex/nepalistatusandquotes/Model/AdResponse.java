/*
 * Gson maps the ad-settings JSON onto these classes by reflection. Each nested static class
 * mirrors a nested JSON object, and each field is filled from the key with the same name, since no
 * field is annotated. Callers walk from getApp() through getAds() to one network's block. The
 * classes only expose getters; any key absent from the reply leaves its field null, or 0 for the
 * int timers.
 */
package com.belvodex.nepalistatusandquotes.Model;

/**
 * Gson model of the ad-settings reply: an app block with the more-apps link, the privacy policy
 * URL and the ad ids and timers of the google, google1 and facebook networks.
 */
public class AdResponse {

    /**
     * Stays null when the reply has no "app" object, so getApp().getAds() would then throw
     * NullPointerException.
     */
    private App app;

    public App getApp() {
        return app;
    }

    /**
     * Renaming any field here breaks its mapping: the value silently stays null instead of raising
     * an error.
     */
    public static class App {
        private String moreApp;
        private String privacyPolicyURL;
        private Ads ads;

        public String getMoreApp() {
            return moreApp;
        }

        public String getPrivacyPolicyURL() {
            return privacyPolicyURL;
        }

        public Ads getAds() {
            return ads;
        }
    }

    /**
     * There are three separate network blocks. Each is null unless the reply carries the matching
     * key.
     */
    public static class Ads {
        private Google google;
        private Google1 google1;
        private Facebook facebook;

        public Google getGoogle() {
            return google;
        }

        public Google1 getGoogle1() {
            return google1;
        }

        public Facebook getFacebook() {
            return facebook;
        }
    }

    public static class Google {
        private String adMobNativeId;
        private String adMobInterstitialId;
        private String adMobBannerId;
        private String adMobRewardId;
        /**
         * An int, so a missing timer reads as 0 rather than null.
         */
        private int googleTimer;

        public String getAdMobNativeId() {
            return adMobNativeId;
        }

        public String getAdMobInterstitialId() {
            return adMobInterstitialId;
        }

        public String getAdMobBannerId() {
            return adMobBannerId;
        }

        public String getAdMobRewardId() {
            return adMobRewardId;
        }

        public int getGoogleTimer() {
            return googleTimer;
        }
    }

    /**
     * A second AdMob block that carries its own app id, an interstitial id and its own timer.
     */
    public static class Google1 {
        private String adMob1AppId;
        private String adMob1InterstitialId;
        private int google1Timer;

        public String getAdMob1AppId() {
            return adMob1AppId;
        }

        public String getAdMob1InterstitialId() {
            return adMob1InterstitialId;
        }

        public int getGoogle1Timer() {
            return google1Timer;
        }
    }

    /**
     * Unlike the two Google blocks, this one has no timer field.
     */
    public static class Facebook {
        private String fbInterstitialId;
        private String fbBannerId;
        private String fbNativeId;

        public String getFbInterstitialId() {
            return fbInterstitialId;
        }

        public String getFbBannerId() {
            return fbBannerId;
        }

        public String getFbNativeId() {
            return fbNativeId;
        }
    }
}
