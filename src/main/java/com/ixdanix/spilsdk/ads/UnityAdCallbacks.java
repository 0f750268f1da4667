/*
 * Turns ad events into UnitySendMessage calls, each carrying the ad type, an empty string or a
 * JSON object as its message, and also builds a centred loading spinner. AdFinished is the only
 * call that builds JSON. It adds the reward FyberUtil holds only for a Fyber rewarded video that
 * closed, which is how a granted reward reaches the game.
 */
package com.ixdanix.spilsdk.ads;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixdanix.spilsdk.ads.fyber.FyberUtil;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports ad outcomes to the Unity game: each one message to the game object "SpilSDK", with the
 * method's own name as the Unity method.
 */
public class UnityAdCallbacks {
    private static final String GAME_OBJECT = "SpilSDK";

    /** A spinner centred in a RelativeLayout. */
    public static ProgressBar showSpinner(Context context) {
        // Only builds the spinner: the caller must add it to a RelativeLayout for CENTER_IN_PARENT
        // to take effect, and FyberAdsTest expects it as the first child of FyberActivity's
        // layout.
        ProgressBar spinner = new ProgressBar(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        spinner.setLayoutParams(params);
        return spinner;
    }

    public static void AdStart() {
        // The message is always empty; for this call the method name alone tells the game what
        // happened.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "AdStart", "");
    }

    public static void AdAvailable(String adType) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "AdAvailable", adType);
    }

    public static void AdNotAvailable(String adType) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "AdNotAvailable", adType);
    }

    /**
     * Sends network, type and reason as JSON; a Fyber rewarded video that closed also carries the
     * reward that FyberUtil keeps.
     */
    public static void AdFinished(String network, String adType, String reason) {
        try {
            JSONObject json = new JSONObject();
            json.put("network", network);
            json.put("type", adType);
            json.put("reason", reason);
            // Callers must pass a non-null network, type and reason, because equals is called on
            // them directly. For example, ("Fyber", "rewardVideo", "close") yields
            // {"network":"Fyber","type":"rewardVideo","reason":"close","reward":...}, while a
            // "dismiss" reason has no reward key.
            if (network.equals("Fyber") && adType.equals("rewardVideo") && reason.equals("close")) {
                json.put("reward", FyberUtil.getReward());
            }
            UnityPlayer.UnitySendMessage(GAME_OBJECT, "AdFinished", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
