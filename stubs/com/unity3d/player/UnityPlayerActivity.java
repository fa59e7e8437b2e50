// Plain stand-in for the Unity engine's player activity, so that the app can start.
package com.unity3d.player;

/**
 * Empty body: Unity's real activity creates and shows its player, but this one only runs the plain
 * Activity lifecycle.
 */
public class UnityPlayerActivity extends android.app.Activity {
}
