// Stand-in for the Unity engine's player view, which is not rebuilt here: UnitySendMessage logs what
// would reach the game, under the tag "Unity", as gameObject.method(message).
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
