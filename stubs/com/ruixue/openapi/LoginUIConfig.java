// Stand-in for the RuiXue SDK, a sign-in and billing service that no registry serves: what the
// login view shows.
package com.ruixue.openapi;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginUIConfig {
  List<String> loginMethods;
  private int indulgeAuth;
  private boolean historyViewEnable;
  private int logoResId;
  private int loginType;
  private boolean captchaLogin;
  private final Map<String, String> privacy = new LinkedHashMap<>();

  public void setLoginMethods(List<String> loginMethods) {
    this.loginMethods = loginMethods;
  }

  public void setIndulgeAuth(int indulgeAuth) {
    this.indulgeAuth = indulgeAuth;
  }

  public void setHistoryViewEnable(boolean historyViewEnable) {
    this.historyViewEnable = historyViewEnable;
  }

  public void setLogoResId(int logoResId) {
    this.logoResId = logoResId;
  }

  public void setLoginType(int loginType) {
    this.loginType = loginType;
  }

  public void setCaptchaLogin(boolean captchaLogin) {
    this.captchaLogin = captchaLogin;
  }

  public void setPrivacyOne(String title, String url) {
    privacy.put(title, url);
  }

  public void setPrivacyTwo(String title, String url) {
    privacy.put(title, url);
  }

  public void setPrivacyThree(String title, String url) {
    privacy.put(title, url);
  }

  @Override
  public String toString() {
    return "methods=" + loginMethods + " indulgeAuth=" + indulgeAuth + " history=" + historyViewEnable
        + " logo=" + logoResId + " type=" + loginType + " captcha=" + captchaLogin + " privacy=" + privacy;
  }
}
