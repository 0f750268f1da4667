/*
 * Immutable holder for the Chartboost settings that AdvertisementResponseEvent extracts: appId and
 * appSignature come from an "init" reply, and adType and parentalGate from a "show" reply.
 */
package com.ixdanix.spilsdk.events.response.providerObjects;

/**
 * Chartboost's advertisement settings.
 */
public class ChartboostObject {
    private String appId;
    private String appSignature;
    private String adType;
    /**
     * False when a "show" reply has no parentalGate key, as AdvertisementResponseEventTest checks.
     */
    private boolean parentalGate;

    public ChartboostObject(String appId, String appSignature, String adType, boolean parentalGate) {
        this.appId = appId;
        this.appSignature = appSignature;
        this.adType = adType;
        this.parentalGate = parentalGate;
    }

    public String getAppId() { return appId; }

    public String getAppSignature() { return appSignature; }

    public String getAdType() { return adType; }

    public boolean isParentalGate() { return parentalGate; }
}
