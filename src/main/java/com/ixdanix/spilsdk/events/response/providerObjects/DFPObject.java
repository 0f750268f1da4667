/*
 * Immutable holder for the DFP ad unit, ad type and targeting pairs read from a backend reply; any
 * field the reply lacks stays null.
 */
package com.ixdanix.spilsdk.events.response.providerObjects;

import java.util.Map;

/**
 * DFP's advertisement settings.
 */
public class DFPObject {
    private String adUnitId;
    private String adType;
    /**
     * Keeps the very map it was given; null when the reply has no targeting, as
     * initParsesEveryProvider checks.
     */
    private Map<String, String> targeting;

    public DFPObject(String adUnitId, String adType, Map<String, String> targeting) {
        this.adUnitId = adUnitId;
        this.adType = adType;
        this.targeting = targeting;
    }

    public String getAdUnitId() { return adUnitId; }

    public String getAdType() { return adType; }

    public Map<String, String> getTargeting() { return targeting; }
}
