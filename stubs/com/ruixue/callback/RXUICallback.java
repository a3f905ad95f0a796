// Stand-in for the RuiXue SDK, a sign-in and billing service that no registry serves: the answer
// of a view, which first hands the view's values to onClickHandle when the user confirms.
package com.ruixue.callback;

import com.ruixue.RXJSONCallback;

import java.util.Map;

public interface RXUICallback extends RXJSONCallback {
  /**
   * Gets the values the user confirmed and returns those to go on with; break=true stops the view
   * with onFailed.
   */
  default Map<String, Object> onClickHandle(Map<String, Object> input) {
    return input;
  }
}
