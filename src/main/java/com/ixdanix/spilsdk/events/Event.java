/*
 * Holds an event name and string custom data and serialises both into the JSON body that
 * SpilSdk.trackEvent posts.
 */
package com.ixdanix.spilsdk.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event for the backend: a name and custom data, sent as JSON.
 */
public class Event {
    private String name;
    /**
     * Starts empty so toJSON always has a customData object, even when nothing was added.
     */
    private JSONObject customData = new JSONObject();

    public void setName(String name) {
        this.name = name;
    }

    public void addCustomData(String key, String value) {
        try {
            // A repeated key replaces the earlier value and a null value removes the key; a null
            // key throws JSONException, which is only printed.
            customData.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJSON() throws JSONException {
        // A null name leaves the "name" key out, because put with a null value removes the key.
        return new JSONObject().put("name", name).put("customData", customData);
    }
}
