// Stand-in for the Unity engine's player (the host program, not rebuilt): it holds the current activity and
// prints and records each message the Android side sends to the game.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    /** Each message sent, as "object.method message", oldest first. */
    public static final List<String> messages = new ArrayList<>();

    /**
     * Only records and prints; Unity calls that GameObject's method with msg.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        String line = obj + "." + method + " " + msg;
        synchronized (messages) {
            messages.add(line);
        }
        System.out.println("UnitySendMessage " + line);
    }
}
