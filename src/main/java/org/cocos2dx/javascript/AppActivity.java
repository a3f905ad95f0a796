/*
 * Game activity that forwards its lifecycle to MySDKBridge: onCreate publishes itself in instance
 * and then calls initInActivity, onResume and onPause forward after the engine's own handling, and
 * the answer to permission request 1996 calls initSDK.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import sdk.MySDKBridge;

public class AppActivity extends Cocos2dxActivity {
  public static AppActivity instance = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // PlayCalls answers permission requests through instance, so it must point at the live
    // activity.
    instance = this;
    MySDKBridge.initInActivity();
  }

  @Override
  protected void onResume() {
    super.onResume();
    MySDKBridge.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    MySDKBridge.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // initSDK asked for READ_PHONE_STATE under 1996 and goes on with init whatever the answer.
    if (requestCode == 1996) {
      MySDKBridge.initSDK();
    }
  }
}
