/*
 * Runs one rewarded-video session end to end under Robolectric: it parses an init reply, starts
 * Fyber, requests and shows a video, plays the player's close, and then answers Fyber's currency
 * request. Each step depends on the one before it. showFyber needs the intent that the request
 * kept, and the pending currency callback exists only after a video was served.
 */
package com.ixdanix.spilsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.ixdanix.spilsdk.ads.fyber.FyberActivity;
import com.ixdanix.spilsdk.ads.fyber.FyberUtil;
import com.ixdanix.spilsdk.events.response.AdvertisementResponseEvent;
import com.ixdanix.spilsdk.events.response.ResponseEvent;
import com.ixdanix.spilsdk.events.response.providerObjects.FyberObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the Unity game's part under Robolectric, the Android host, and prints what the
 * game received ("Unity" lines). Run it with `mvn -B test -Dtest=UnityGameExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    @Test
    public void playRewardedVideo() throws Exception {
        // Must be set before any Unity message is sent, or the log lines stay in ShadowLog and are
        // not printed.
        ShadowLog.stream = System.out;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        // The backend's advertisement settings.
        ResponseEvent init = new ResponseEvent();
        init.setAction("init");
        // org.json accepts the unquoted keys and single-quoted strings used here.
        init.data = new JSONObject("{providers: {Fyber: {appId: 'demo', securityToken: 'token'}}}");
        FyberObject fyber = new AdvertisementResponseEvent(init).getFyberObject();

        FyberUtil.startFyber(game, fyber.getAppId(), fyber.getSecurityToken(), fyber.getTargeting());
        FyberUtil.requestFyberAd(game, "rewardVideo");
        FyberUtil.showFyber(game);

        // Android opens FyberActivity; the player watches the video to its end and closes it.
        Intent opened = shadowOf(game.getApplication()).getNextStartedActivity();
        FyberActivity host = Robolectric.buildActivity(FyberActivity.class, opened).setup().get();
        // Returns a result for the ad intent that FyberActivity started; "CLOSE_FINISHED" sends
        // nothing yet, because the close message waits for the reward.
        shadowOf(host).receiveResult(FyberUtil.getRequestIntent(), Activity.RESULT_OK,
                new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_FINISHED"));

        // Fyber's currency server grants the reward.
        VirtualCurrencyRequester.getPendingCallback().onSuccess(new VirtualCurrencyResponse(50, "coins", "Coins"));
    }
}
