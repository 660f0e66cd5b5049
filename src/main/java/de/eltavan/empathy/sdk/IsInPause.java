package de.eltavan.empathy.sdk;

/**
 * Has three states; Unknown stands apart from both Yes and No.
 */
public enum IsInPause {
  //region Public declarations
  Yes,
  No,
  Unknown;
  //endregion Public declarations

  //region Public methods
  boolean toBool() {
    // Unknown converts to false, the same as No.
    return this == Yes;
  }
  //endregion Public methods
}
