// Stand-in for the Appodeal SDK's native ad type, which no registry here serves.
package com.appodeal.ads;

public interface NativeAd {
}
