package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Unity's player: messages meant for the game's scripts are printed and kept. */
public class UnityPlayer {
    public static final List<String> messages = new ArrayList<>();

    /**
     * Unity itself invokes method on that GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        messages.add(line);
        System.out.println("[Unity] " + line);
    }
}
