// Stand-in for the Fyber SDK, an ad service.
package com.fyber.requesters;

public class VirtualCurrencyRequester {
    static VirtualCurrencyCallback pending;
    final VirtualCurrencyCallback callback;

    private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
        this.callback = callback;
    }

    public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
        return new VirtualCurrencyRequester(callback);
    }

    /**
     * The currency server can't be had: whoever plays it answers the callback of the last rewarded
     * video that was served.
     */
    public static VirtualCurrencyCallback getPendingCallback() {
        return pending;
    }
}
