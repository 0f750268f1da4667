// Stand-in for the Fyber SDK, an ad service.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;

public class InterstitialRequester {
    private final RequestCallback callback;

    private InterstitialRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static InterstitialRequester create(RequestCallback callback) {
        return new InterstitialRequester(callback);
    }

    /**
     * Answers an error while Fyber is not started, else an intent that opens the ad; the ad's
     * screen itself is played by whoever runs it.
     */
    public void request(Context context) {
        serve(callback, AdFormat.INTERSTITIAL);
    }

    static boolean serve(RequestCallback callback, AdFormat adFormat) {
        if (Fyber.getSettings() == null) {
            callback.onRequestError(new RequestError("Fyber is not started"));
            return false;
        }
        callback.onAdAvailable(new Intent("com.fyber.SHOW_AD").putExtra("AD_FORMAT", adFormat));
        return true;
    }
}
