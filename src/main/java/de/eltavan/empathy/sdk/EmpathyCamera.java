package de.eltavan.empathy.sdk;

/**
 * The camera to capture from; Default is the front camera where there is one.
 */
public enum EmpathyCamera {
  Default,
  Front,
  Back
}
