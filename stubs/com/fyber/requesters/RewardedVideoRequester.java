// Stand-in for the Fyber SDK, an ad service.
package com.fyber.requesters;

import android.content.Context;

import com.fyber.ads.AdFormat;

/**
 * Serves a video at once while Fyber is started and never answers that no ad is available; Fyber
 * itself requests ads from its servers.
 */
public class RewardedVideoRequester {
    private final RequestCallback callback;
    private VirtualCurrencyRequester currencyRequester;

    private RewardedVideoRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static RewardedVideoRequester create(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }

    public RewardedVideoRequester withVirtualCurrencyRequester(VirtualCurrencyRequester currencyRequester) {
        this.currencyRequester = currencyRequester;
        return this;
    }

    public RewardedVideoRequester notifyUserOnCompletion(boolean notify) {
        return this;
    }

    /** As InterstitialRequester; a served video's reward then awaits its currency callback. */
    public void request(Context context) {
        if (InterstitialRequester.serve(callback, AdFormat.REWARDED_VIDEO) && currencyRequester != null) {
            VirtualCurrencyRequester.pending = currencyRequester.callback;
        }
    }
}
