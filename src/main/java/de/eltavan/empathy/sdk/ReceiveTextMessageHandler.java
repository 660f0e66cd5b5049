/*
 * Single-method callback handed a received message's name and text.
 */
package de.eltavan.empathy.sdk;

public interface ReceiveTextMessageHandler {
  void onReceivedTextMessage(String name, String message);
}
