// Stand-in for the TaKu (AnyThink) ad SDK, an ad service that no registry serves: why an ad failed.
package com.anythink.core.api;

public class AdError {
  private final String info;

  public AdError(String info) {
    this.info = info;
  }

  public String getFullErrorInfo() {
    return info;
  }
}
