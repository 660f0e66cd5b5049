package de.eltavan.empathy.sdk;

/**
 * Outcome of a connect by PIN.
 */
public enum EmpathyPinResult {
  Success,
  Invalid,
  Expired,
  AgentOffline,
  Error
}
