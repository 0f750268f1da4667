// Stand-in for the Fyber SDK, an ad service.
package com.fyber.requesters;

import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;

public interface VirtualCurrencyCallback {
    void onError(VirtualCurrencyErrorResponse error);

    void onSuccess(VirtualCurrencyResponse response);

    void onRequestError(RequestError error);
}
