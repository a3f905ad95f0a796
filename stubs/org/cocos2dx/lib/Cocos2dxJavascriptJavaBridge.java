// Stand-in for the Cocos engine's JavaScript bridge. It stands for the game's JS: each script it
// gets is written to android.util.Log under TAG, where runs and tests read it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
  public static final String TAG = "cocos-js";

  public static void evalString(String script) {
    Log.i(TAG, script);
  }
}
