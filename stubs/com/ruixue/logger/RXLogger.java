// Stand-in for the RuiXue SDK, a sign-in and billing service that no registry serves: its logger,
// which writes to android.util.Log under the SDK's one tag.
package com.ruixue.logger;

import android.util.Log;

public class RXLogger {
  public static final String TAG = "RuiXueSdk";

  public static void w(String msg) {
    Log.w(TAG, msg);
  }
}
