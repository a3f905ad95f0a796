// Stand-in for the TaKu (AnyThink) ad SDK, an ad service that no registry serves: an ad's status.
package com.anythink.core.api;

public class ATAdStatusInfo {
  private final boolean loading;
  private final ATAdInfo topAdInfo;

  public ATAdStatusInfo(boolean loading, ATAdInfo topAdInfo) {
    this.loading = loading;
    this.topAdInfo = topAdInfo;
  }

  public boolean isLoading() {
    return loading;
  }

  public ATAdInfo getATTopAdInfo() {
    return topAdInfo;
  }
}
