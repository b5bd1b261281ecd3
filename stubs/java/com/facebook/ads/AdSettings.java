// Stand-in for the Audience Network SDK, which no registry here serves: it shows no ad.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
