package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity. The engine and the game's C++ are not part of this
 * project; this is a plain Activity that AppActivity can extend.
 */
public abstract class Cocos2dxActivity extends Activity {
}
