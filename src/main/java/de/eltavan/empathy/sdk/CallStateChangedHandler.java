/*
 * Told by EmpathySDK each time its call state actually changes.
 */
package de.eltavan.empathy.sdk;

public interface CallStateChangedHandler {
  void onCallStateUpdate(EmpathyCallState callState);
}
