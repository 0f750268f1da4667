/*
 * Wraps the Fyber ad SDK so the rest of the program can start it, request an interstitial or
 * rewarded video, and show the result. The intended order is startFyber, then requestFyberAd, then
 * waiting for AdAvailable, then showFyber, which opens FyberActivity to play the cached intent.
 * Static fields carry state between these steps: requestIntent and adType are read by
 * FyberActivity, isEnabled marks that an ad arrived, and reward holds the last rewarded-video
 * payout. Every outcome is forwarded to UnityAdCallbacks.
 */
package com.ixdanix.spilsdk.ads.fyber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.InterstitialRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.ixdanix.spilsdk.SpilSdk;
import com.ixdanix.spilsdk.ads.UnityAdCallbacks;
import com.ixdanix.spilsdk.events.Event;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FyberUtil {
    private static String TAG ="SpilSDK-Fyber";
    private static Intent requestIntent;
    private static JSONObject reward;
    public static boolean isEnabled;
    private static String adType;



    /**
     * The context is cast to Activity, so a non-Activity context throws; that error and any SDK
     * failure are printed and swallowed, and Fyber stays unstarted without notice to the caller.
     */
    public static void startFyber(final Context context, final String appId, final String securityToken, final Map<String, String> customTargeting){

        Log.d("SpilSDK","Start Fyber");
        try {
            Fyber.Settings fyberSettings =
                    Fyber.with(appId, (Activity) context)
                            .withSecurityToken(securityToken)
                            .withParameters(customTargeting)
                            .start();

            // Turns off Fyber's own user notifications for completion and reward, leaving all
            // reporting to the Unity callbacks.
            fyberSettings.notifyUserOnCompletion(false);
            fyberSettings.notifyUserOnReward(false);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void requestFyberAd(final Context context, final String adType){

        // Stored before the switch so FyberActivity can branch on it later; a value other than the
        // two handled cases is stored, but no request is made.
        FyberUtil.adType = adType;
        switch (adType) {
            case "interstitial":

        // On success, the interstitial callback caches the intent and sets isEnabled; "not
        // available" and request errors are both reported as AdNotAvailable.
        RequestCallback requestCallback = new RequestCallback() {

            @Override
            public void onAdAvailable(Intent intent) {
                Log.d(TAG,"Ad is available");
                // Overwrites any earlier intent, so the next showFyber plays the most recently
                // delivered ad.
                requestIntent = intent;
                isEnabled = true;
                UnityAdCallbacks.AdAvailable("interstitial");
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                Log.d(TAG,"No ad available");
                UnityAdCallbacks.AdNotAvailable("interstitial");
            }

            @Override
            public void onRequestError(RequestError requestError) {
                Log.d(TAG,"Something went wrong with the request: " + requestError.getDescription());
                UnityAdCallbacks.AdNotAvailable("interstitial");

            }
        };

        // Request the ad using an InterstitialRequester, passing in our callback
        InterstitialRequester.create(requestCallback).request(context);
                break;

            case "rewardVideo":

                RequestCallback requestCallbackReward = new RequestCallback() {

                    @Override
                    public void onAdAvailable(Intent intent) {
                        Log.d(TAG,"Ad is available");
                        requestIntent = intent;
                        isEnabled = true;
                        UnityAdCallbacks.AdAvailable("rewardVideo");

                    }

                    @Override
                    public void onAdNotAvailable(AdFormat adFormat) {
                        Log.d(TAG, "No ad available: " + adFormat);
                        UnityAdCallbacks.AdNotAvailable("rewardVideo");
                    }

                    @Override
                    public void onRequestError(RequestError requestError) {
                        Log.d(TAG,"Something went wrong with the request: " + requestError.getDescription());
                        UnityAdCallbacks.AdNotAvailable("rewardVideo");

                    }
                };

                // Define our VCS Callback
                VirtualCurrencyCallback vcsCallback = new VirtualCurrencyCallback() {

                    @Override
                    public void onError(VirtualCurrencyErrorResponse error) {
                        Log.d(TAG, "Virtual Currency Server error received - " + error.getErrorMessage());
                        UnityAdCallbacks.AdFinished("Fyber", "rewardVideo", "dismiss");
                    }

                    @Override
                    public void onSuccess(VirtualCurrencyResponse response) {
                        try {
                            // A fresh object replaces the previous reward each time, so getReward
                            // returns only the latest payout.
                            reward = new JSONObject();
                            reward.put("currencyName", response.getCurrencyName());
                            reward.put("currencyId", response.getCurrencyId());
                            // The coin delta is cast to int, which truncates toward zero, then
                            // stored as a string, for example 12.7 becomes 12 and is stored as
                            // "12".
                            reward.put("reward", String.valueOf((int) response.getDeltaOfCoins()));
                            UnityAdCallbacks.AdFinished("Fyber", "rewardVideo", "close");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestError(RequestError e) {
                        Log.d(TAG,"request error: " + e.getDescription());
                        UnityAdCallbacks.AdFinished("Fyber", "rewardVideo", "dismiss");
                    }
                };

                // Create our Currency Requester to pass into our Rewarded Video Requester
                VirtualCurrencyRequester currencyRequester = VirtualCurrencyRequester.create(vcsCallback);

                // Attaching the currency requester is what makes the VCS callback above run for
                // this video.
                RewardedVideoRequester.create(requestCallbackReward).withVirtualCurrencyRequester(currencyRequester).notifyUserOnCompletion(false).request(context);
                break;
        }

    }

    /**
     * Uses the application context with FLAG_ACTIVITY_NEW_TASK, which Android requires when
     * starting an activity from outside an Activity context. AdStart is reported before the
     * launch.
     */
    public static void showFyber(final Context context){
        Log.d("SpilSDK","Show Fyber");
        Intent intent = new Intent(context.getApplicationContext(), FyberActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UnityAdCallbacks.AdStart();
        context.startActivity(intent);
    }

    private void sendEvent(final Context context, final String eventName){
        Event event = new Event();
        event.setName(eventName);
        event.addCustomData("provider", "Fyber");
        SpilSdk.getInstance(context).trackEvent(event, null);
    }

    public static Intent getRequestIntent(){
        return requestIntent;
    }

    public static JSONObject getReward() { return reward; }

    /**
     * Lets callers replace or clear the stored reward after reading it.
     */
    public static void setReward(JSONObject obj) { reward = obj; }

    public static String getAdType(){return adType;}



}
