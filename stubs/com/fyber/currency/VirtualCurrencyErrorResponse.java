// Stand-in for the Fyber SDK, an ad service.
package com.fyber.currency;

public class VirtualCurrencyErrorResponse {
    private final String errorMessage;

    public VirtualCurrencyErrorResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
