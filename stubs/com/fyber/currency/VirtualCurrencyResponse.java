// Stand-in for the Fyber SDK, an ad service.
package com.fyber.currency;

public class VirtualCurrencyResponse {
    private final double deltaOfCoins;
    private final String currencyId;
    private final String currencyName;

    public VirtualCurrencyResponse(double deltaOfCoins, String currencyId, String currencyName) {
        this.deltaOfCoins = deltaOfCoins;
        this.currencyId = currencyId;
        this.currencyName = currencyName;
    }

    public double getDeltaOfCoins() {
        return deltaOfCoins;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getCurrencyName() {
        return currencyName;
    }
}
