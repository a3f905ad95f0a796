// Stand-in for the TaKu (AnyThink) ad SDK, an ad service that no registry serves: the info of an
// ad. Without an ad network there is no source, price or revenue, only the placement.
package com.anythink.core.api;

public class ATAdInfo {
  private final String placementId;

  public ATAdInfo(String placementId) {
    this.placementId = placementId;
  }

  public String getAdsourceId() {
    return "";
  }

  public String getTopOnPlacementId() {
    return placementId;
  }

  public String getCurrency() {
    return "";
  }

  public double getEcpm() {
    return 0;
  }

  public String getEcpmPrecision() {
    return "";
  }

  public int getNetworkFirmId() {
    return 0;
  }

  public double getPublisherRevenue() {
    return 0;
  }
}
