package com.ibm.health.epa.ui;

/**
 * Build constants of the ePA UI. EPA_VERSION is the ePA specification the UI is built for: the ePA
 * SDK in this app is an ePA 1 build (its ePA 2 calls throw ClientErrorException), so it is 1.
 */
public final class BuildConfig {
  public static final int EPA_VERSION = 1;
}
