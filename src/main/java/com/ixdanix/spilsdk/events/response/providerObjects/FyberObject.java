/*
 * Immutable holder for Fyber's app ID, security token, ad type and targeting, taken from a backend
 * reply. UnityGameExample passes these fields straight to FyberUtil.startFyber.
 */
package com.ixdanix.spilsdk.events.response.providerObjects;

import java.util.Map;

/**
 * Fyber's advertisement settings, as FyberUtil.startFyber and requestFyberAd take them.
 */
public class FyberObject {
    private String appId;
    private String securityToken;
    private String adType;
    /**
     * The same map reference the constructor received; a targeting map handed to
     * FyberUtil.startFyber becomes Fyber's start parameters, for example age=30.
     */
    private Map<String, String> targeting;

    public FyberObject(String appId, String securityToken, String adType, Map<String, String> targeting) {
        this.appId = appId;
        this.securityToken = securityToken;
        this.adType = adType;
        this.targeting = targeting;
    }

    public String getAppId() { return appId; }

    public String getSecurityToken() { return securityToken; }

    public String getAdType() { return adType; }

    public Map<String, String> getTargeting() { return targeting; }
}
