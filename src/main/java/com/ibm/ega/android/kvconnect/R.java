package com.ibm.ega.android.kvconnect;

/**
 * Symbol table for Android resources.
 */
public final class R {
  private R() {}

  public static final class xml {
    private xml() {}

    /**
     * XML resource declaring security configuration.
     */
    public static final int network_security_config = 2132082691;
  }
}
