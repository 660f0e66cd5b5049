/*
 * Single-method callback told whether the torch is now on or off.
 */
package de.eltavan.empathy.sdk;

public interface TorchStatusHandler {
  void onTorchStatusChanged(boolean isOn);
}
