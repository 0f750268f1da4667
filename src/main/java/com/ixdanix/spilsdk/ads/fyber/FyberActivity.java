/*
 * Shows a transparent full-screen activity with a spinner, launches the ad intent that FyberUtil
 * cached from its last successful request, and when the ad activity returns, reports the outcome
 * to UnityAdCallbacks and finishes. FyberUtil.requestFyberAd must have delivered an ad first,
 * because both the intent and the ad type this activity branches on are read from FyberUtil's
 * static state.
 */
package com.ixdanix.spilsdk.ads.fyber;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.fyber.ads.interstitials.InterstitialAdCloseReason;
import com.ixdanix.spilsdk.ads.UnityAdCallbacks;

public class FyberActivity extends Activity {
    String TAG = "SpilSDK-Fyber";
    /**
     * Set to 1234 in onCreate and compared in onActivityResult, so results from any other request
     * are ignored.
     */
    int requestCode;
    /**
     * Holds the most recently created instance, assigned in onCreate; nothing in this class clears
     * it.
     */
    public static Activity activity;


    //  kill the process if the apk is not signed with the expected certificate
    private void checkSignature(){
        String key = "3082034930820231a00302010202045153e98c300d06092a864886f70d01010b05003054310c300a060355040613034348";
        Signature[] sigs;
        try {
            PackageManager pm = getPackageManager();
            String packageName = this.getPackageName();
            int flags = PackageManager.GET_SIGNATURES;
            PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);

            sigs = packageInfo.signatures;
            for (Signature sig : sigs) {
                if(!sig.toCharsString().contains(key)) {
                   android.os.Process.killProcess(android.os.Process.myPid());
                   return;
                }
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }



    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //  set activity
        activity = this;

        //  set requestcode used to check which activity is closing when onActivityResult is called
        requestCode = 1234;

        //  create base layout
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlp.setMargins(0, 0, 0, 0);


        // The spinner stays visible behind the ad activity while it launches.
        relativeLayout.addView(UnityAdCallbacks.showSpinner(this));

        setContentView(relativeLayout, rlp);

        //  show the ad
        Intent intent = FyberUtil.getRequestIntent();
        // The intent is whichever one the latest onAdAvailable callback in FyberUtil stored.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //  Check which request we're responding to
        if (resultCode == RESULT_OK && this.requestCode == requestCode) {

            //  check which adType was opened
            if (FyberUtil.getAdType().equals("interstitial")) {

                //  check if the ad was closed properly
                InterstitialAdCloseReason closeReason = (InterstitialAdCloseReason) data.getSerializableExtra("AD_STATUS");
                Log.d(TAG, "Interstitial closed with status - " + closeReason);

                // An error close is only logged; the branch still reports a normal "close" below.
                if (closeReason.equals(InterstitialAdCloseReason.ReasonError)) {
                    String error = data.getStringExtra("ERROR_MESSAGE");
                    Log.d(TAG, "Interstitial closed and error - " + error);
                }

                // Every interstitial return with RESULT_OK is reported as "close", whatever the
                // close reason.
                UnityAdCallbacks.AdFinished("Fyber", "interstitial", "close");

                finish();
            } else if (FyberUtil.getAdType().equals("rewardVideo")) {
                String result = data.getStringExtra("ENGAGEMENT_STATUS");
                Log.d(TAG, result);
                // Only unfinished engagements are reported here as "dismiss"; a finished video is
                // reported as "close" by the virtual currency callback in FyberUtil once the
                // reward is recorded.
                if (!result.equals("CLOSE_FINISHED")) {
                    UnityAdCallbacks.AdFinished("Fyber", "rewardVideo", "dismiss");
                }

                finish();
            }
        }
    }
}
