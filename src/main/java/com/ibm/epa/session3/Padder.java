package com.ibm.epa.session3;

public final class Padder {
  // Prefixes "2" and the message length, then pads with 'F' to 16 characters.
  public final String padWithLength(String message) {
    String msg = "2" + message.length() + message;

    while(msg.length() < 16) {
      msg = msg + "F";
    }

    return msg;
  }
}
