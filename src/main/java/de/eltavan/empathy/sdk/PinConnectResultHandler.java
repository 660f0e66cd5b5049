/*
 * Single-method callback through which an EmpathyPinResult reaches its implementer.
 */
package de.eltavan.empathy.sdk;

public interface PinConnectResultHandler {
  void onPinConnectResult(EmpathyPinResult result);
}
