/*
 * Carries one backend reply. SpilSdk fills name, type and action through the setters and sets data
 * directly, and AdvertisementResponseEvent is built from such an object.
 */
package com.ixdanix.spilsdk.events.response;

import org.json.JSONObject;

/**
 * An answer of the backend: its name, type, action and data.
 */
public class ResponseEvent {
    private String name;
    private String type;
    private String action;
    /**
     * Public and written directly by SpilSdk and the tests; null when the reply has no "data"
     * object.
     */
    public JSONObject data;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getAction() { return action; }

    public void setAction(String action) { this.action = action; }
}
