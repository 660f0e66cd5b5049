package com.ibm.epa.apdu;

import java.util.Arrays;

/**
 * Plain value object holding a response's data bytes and a status word.
 */
public final class ResponseApdu {

  private final byte[] raw;
  private final HexUtil formatter = new HexUtil();
  private byte[] data = new byte[0];
  private int statusWord;

  /**
   * Splits [rawBytes] into the data bytes and the trailing two-byte status word.
   */
  public ResponseApdu(byte[] rawBytes) {
    this.raw = rawBytes;
    if (raw != null) {
      this.data = Arrays.copyOfRange(rawBytes, 0, raw.length - 2);
      statusWord = (raw[raw.length - 2] & 0xFF) << 8 | (raw[raw.length - 1] & 0xFF);
    }
  }

  public void setStatusWord(int statusWord) {
    this.statusWord = statusWord;
  }

  /** Returns the data bytes as hexadecimal text. */
  public String getDataHex() {
    return formatter.bytesToHex(data, false);
  }

  /** Returns the status word as an integer. */
  public int getStatusWord() {
    return statusWord;
  }

  @Override
  public String toString() {
    return "statusWord: " + formatter.intToHex(statusWord) + " data: " + getDataHex();
  }

  /** Returns the data bytes. */
  public byte[] getData() {
    return data;
  }

  public void setData(byte[] data) {
    this.data = data;
  }
}
