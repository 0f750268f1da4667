// Stand-in for the Fyber SDK, an ad service.
package com.fyber.ads;

public enum AdFormat {
    INTERSTITIAL,
    REWARDED_VIDEO
}
