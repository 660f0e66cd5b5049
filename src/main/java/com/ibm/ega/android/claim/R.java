package com.ibm.ega.android.claim;

public final class R {
  private R() {
  }

  public static final class xml {
    private xml() {
    }

    public static final int network_security_config = 0x7f150003;
  }
}
