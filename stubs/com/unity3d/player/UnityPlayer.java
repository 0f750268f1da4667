// Stand-in for the Unity game, the host: it logs each message the game receives.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Only logs the call under the tag "Unity", whereas Unity's UnitySendMessage invokes the named
     * method on the named game object in the running scene.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + ": " + message);
    }
}
