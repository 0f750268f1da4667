// Stand-in for the Fyber SDK, an ad service.
package com.fyber.ads.interstitials;

public enum InterstitialAdCloseReason {
    ReasonUserClosedAd,
    ReasonError
}
