// Stand-in for the RuiXue SDK, a sign-in and billing service that no registry serves: the answer
// to a call.
package com.ruixue;

import org.json.JSONObject;

public interface RXJSONCallback {
  void onSuccess(JSONObject jsonObject);

  void onFailed(JSONObject jsonObject);
}
