// Stand-in for the Cocos2d-x engine's activity, which loads the engine and runs the game's scripts.
// The engine is not part of this project: this plain Activity only lets AppActivity build and start.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
