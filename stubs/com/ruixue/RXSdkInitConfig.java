// Stand-in for the RuiXue SDK, a sign-in and billing service that no registry serves: what
// initialize is given.
package com.ruixue;

import android.app.Activity;

import java.util.List;
import java.util.Map;

public class RXSdkInitConfig {
  final String cpId;
  final String productId;
  final String channelId;
  final List<String> baseUrls;
  final RXJSONCallback callback;
  private boolean usePrivacy;
  private Activity activity;
  private String agreementTitle;
  private Map<String, String> agreementMap;
  private boolean logEnable;

  public RXSdkInitConfig(String cpId, String productId, String channelId, List<String> baseUrls,
      RXJSONCallback callback) {
    this.cpId = cpId;
    this.productId = productId;
    this.channelId = channelId;
    this.baseUrls = baseUrls;
    this.callback = callback;
  }

  public void setUsePrivacy(boolean usePrivacy) {
    this.usePrivacy = usePrivacy;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  public void setAgreementTitle(String agreementTitle) {
    this.agreementTitle = agreementTitle;
  }

  public void setAgreementMap(Map<String, String> agreementMap) {
    this.agreementMap = agreementMap;
  }

  public void setLogEnable(boolean logEnable) {
    this.logEnable = logEnable;
  }

  @Override
  public String toString() {
    return "cp=" + cpId + " product=" + productId + " channel=" + channelId + " urls=" + baseUrls
        + " privacy=" + usePrivacy + " activity=" + activity + " agreementTitle=" + agreementTitle
        + " agreements=" + agreementMap + " log=" + logEnable;
  }
}
