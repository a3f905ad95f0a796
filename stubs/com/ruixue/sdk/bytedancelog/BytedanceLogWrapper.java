// Stand-in for the RuiXue SDK, a sign-in and billing service that no registry serves: its event
// log, which logs the context it is given.
package com.ruixue.sdk.bytedancelog;

import android.content.Context;
import android.util.Log;

import com.ruixue.logger.RXLogger;

public class BytedanceLogWrapper {
  private static final BytedanceLogWrapper instance = new BytedanceLogWrapper();

  public static BytedanceLogWrapper getInstance() {
    return instance;
  }

  public void setContext(Context context) {
    Log.i(RXLogger.TAG, "log context " + context);
  }
}
