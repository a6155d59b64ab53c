package com.unity3d.player;

import android.app.Activity;

/** Stand-in for Unity's player activity: a plain Activity, as the game's Unity library supplies it. */
public class UnityPlayerActivity extends Activity {
}
