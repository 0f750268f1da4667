// Stand-in for the Fyber SDK, an ad service (only the members this module calls).
package com.fyber;

import android.app.Activity;

import java.util.Map;

/**
 * Starting Fyber keeps the settings it was started with; the requesters answer with an ad only
 * once it is started.
 */
public class Fyber {
    private static Settings started;
    private final Settings settings = new Settings();

    private Fyber(String appId) {
        settings.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber withSecurityToken(String securityToken) {
        settings.securityToken = securityToken;
        return this;
    }

    public Fyber withParameters(Map<String, String> parameters) {
        settings.parameters = parameters;
        return this;
    }

    public Settings start() {
        started = settings;
        return settings;
    }

    /** The settings Fyber was last started with, or null while it is not started. */
    public static Settings getSettings() {
        return started;
    }

    /** Leaves Fyber unstarted again, as in a fresh app. */
    public static void reset() {
        started = null;
    }

    public static class Settings {
        public String appId;
        public String securityToken;
        public Map<String, String> parameters;
        public boolean notifiesOnCompletion = true;
        public boolean notifiesOnReward = true;

        public Settings notifyUserOnCompletion(boolean notify) {
            notifiesOnCompletion = notify;
            return this;
        }

        public Settings notifyUserOnReward(boolean notify) {
            notifiesOnReward = notify;
            return this;
        }
    }
}
