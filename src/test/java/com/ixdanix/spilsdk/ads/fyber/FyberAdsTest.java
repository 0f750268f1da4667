/*
 * Checks the Fyber glue, FyberUtil and FyberActivity, against the stub Fyber SDK by reading what
 * the Unity game would receive from the "Unity" log. Before each test Fyber is started through
 * FyberUtil with app "app", token "token" and targeting age=30. requestFyberAd keeps an ad intent,
 * showFyber opens FyberActivity, and FyberActivity reports the ad's result as AdFinished. Fyber's
 * started settings and FyberUtil's static state carry over between calls, so the order of steps
 * within a test matters.
 */
package com.ixdanix.spilsdk.ads.fyber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fyber.Fyber;
import com.fyber.ads.interstitials.InterstitialAdCloseReason;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FyberAdsTest {
    /**
     * Common start of every Fyber AdFinished message; tests append the type, reason, optional
     * reward and the closing brace.
     */
    private static final String FINISHED = "SpilSDK.AdFinished: {\"network\":\"Fyber\",\"type\":";
    private Application app;

    @Before
    public void startFyber() {
        // The stub keeps Fyber's started settings in a static field, so they are cleared before
        // each test starts Fyber again.
        Fyber.reset();
        app = RuntimeEnvironment.getApplication();
        FyberUtil.startFyber(Robolectric.buildActivity(Activity.class).setup().get(), "app", "token",
                Collections.singletonMap("age", "30"));
    }

    /** Checks what the Unity game received since the last check. */
    private static void assertReceived(String... messages) {
        List<String> received = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            received.add(item.msg);
        }
        // Clearing means each call sees only the messages sent since the previous check, so
        // assertReceived() with no arguments asserts that nothing was sent.
        ShadowLog.clear();
        assertEquals(Arrays.asList(messages), received);
    }

    /**
     * Requests and shows an ad, drops the AdAvailable and AdStart messages this produces, and
     * returns the FyberActivity built from the intent that showFyber started.
     */
    private FyberActivity showAd(String adType) {
        FyberUtil.requestFyberAd(app, adType);
        FyberUtil.showFyber(app);
        ShadowLog.clear();
        return Robolectric.buildActivity(FyberActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Delivers a result as if the ad screen opened by FyberActivity had closed with this code and
     * data.
     */
    private static void close(FyberActivity activity, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(FyberUtil.getRequestIntent(), resultCode, data);
    }

    @Test
    public void startFyberStartsItWithItsNotificationsOff() {
        Fyber.Settings settings = Fyber.getSettings();
        assertEquals("app", settings.appId);
        assertEquals("token", settings.securityToken);
        assertEquals("30", settings.parameters.get("age"));
        assertFalse(settings.notifiesOnCompletion);
        assertFalse(settings.notifiesOnReward);

        // Called with no targeting map, startFyber must not start Fyber, so getSettings stays null
        // after the reset.
        Fyber.reset();
        FyberUtil.startFyber(app, "app", "token", null);
        assertNull(Fyber.getSettings());
    }

    @Test
    public void requestInterstitial() {
        // Set to false first, to show that an available ad turns isEnabled back on.
        FyberUtil.isEnabled = false;
        FyberUtil.requestFyberAd(app, "interstitial");
        assertReceived("SpilSDK.AdAvailable: interstitial");
        assertTrue(FyberUtil.getRequestIntent() != null && FyberUtil.isEnabled);

        // With Fyber unstarted, the requester reports a request error, which must reach the game
        // as AdNotAvailable.
        Fyber.reset();
        FyberUtil.requestFyberAd(app, "interstitial");
        assertReceived("SpilSDK.AdNotAvailable: interstitial");
    }

    @Test
    public void rewardedVideoSendsItsRewardWithTheClose() {
        FyberUtil.requestFyberAd(app, "rewardVideo");
        assertReceived("SpilSDK.AdAvailable: rewardVideo");

        // Present only because the rewarded video was served, which leaves the currency
        // requester's callback pending.
        VirtualCurrencyCallback server = VirtualCurrencyRequester.getPendingCallback();
        // A delta of 12.7 arrives as the string "12": the fraction is dropped, not rounded up.
        server.onSuccess(new VirtualCurrencyResponse(12.7, "coins", "Coins"));
        assertReceived(FINISHED + "\"rewardVideo\",\"reason\":\"close\","
                + "\"reward\":{\"currencyName\":\"Coins\",\"currencyId\":\"coins\",\"reward\":\"12\"}}");

        // Both currency failures end the video as a dismiss without a reward, with one message
        // each.
        server.onError(new VirtualCurrencyErrorResponse("down"));
        server.onRequestError(new RequestError("offline"));
        String dismiss = FINISHED + "\"rewardVideo\",\"reason\":\"dismiss\"}";
        assertReceived(dismiss, dismiss);

        Fyber.reset();
        FyberUtil.requestFyberAd(app, "rewardVideo");
        assertReceived("SpilSDK.AdNotAvailable: rewardVideo");
    }

    @Test
    public void showOpensTheKeptAdOverTheGame() throws Exception {
        FyberUtil.requestFyberAd(app, "interstitial");
        ShadowLog.clear();
        FyberUtil.showFyber(app);
        assertReceived("SpilSDK.AdStart: ");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FyberActivity.class.getName(), started.getComponent().getClassName());
        // The intent is started from the Application, which needs FLAG_ACTIVITY_NEW_TASK to start
        // an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The manifest must give FyberActivity a translucent, title-less theme, so the activity
        // opens over the game.
        assertEquals(android.R.style.Theme_Translucent_NoTitleBar,
                app.getPackageManager().getActivityInfo(new ComponentName(app, FyberActivity.class), 0).theme);

        FyberActivity activity = Robolectric.buildActivity(FyberActivity.class, started).setup().get();
        // FyberActivity must open the very intent that requestFyberAd kept, with request code
        // 1234; a result carrying any other code is ignored, as otherResultsAreIgnored checks.
        ShadowActivity.IntentForResult ad = shadowOf(activity).getNextStartedActivityForResult();
        assertSame(FyberUtil.getRequestIntent(), ad.intent);
        assertEquals(1234, ad.requestCode);

        // The first child of android.R.id.content is the layout FyberActivity set, and its first
        // child must be a spinner centred as showSpinner centres it.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        RelativeLayout.LayoutParams spinner = (RelativeLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, spinner.getRules()[RelativeLayout.CENTER_IN_PARENT]);
    }

    @Test
    public void interstitialClosedSendsCloseEvenOnError() {
        // Every close reason, ReasonError included, must be reported as a plain close, and the
        // error message is not passed on.
        for (InterstitialAdCloseReason reason : InterstitialAdCloseReason.values()) {
            FyberActivity activity = showAd("interstitial");
            close(activity, Activity.RESULT_OK, new Intent().putExtra("AD_STATUS", reason).putExtra("ERROR_MESSAGE", "failed"));
            assertReceived(FINISHED + "\"interstitial\",\"reason\":\"close\"}");
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void rewardedVideoClosedDismissesUnlessFinished() {
        FyberActivity finished = showAd("rewardVideo");
        // A finished video sends nothing on close; its close message and reward come from the
        // currency callback instead.
        close(finished, Activity.RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_FINISHED"));
        assertReceived();
        assertTrue(finished.isFinishing());

        FyberActivity aborted = showAd("rewardVideo");
        // An aborted video is reported as a dismiss at once.
        close(aborted, Activity.RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_ABORTED"));
        assertReceived(FINISHED + "\"rewardVideo\",\"reason\":\"dismiss\"}");
        assertTrue(aborted.isFinishing());
    }

    @Test
    public void otherResultsAreIgnored() {
        FyberActivity activity = showAd("interstitial");
        // A cancelled result and an unknown request code must both leave the activity open and
        // send nothing.
        close(activity, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertReceived();
        assertFalse(activity.isFinishing());
    }
}
