package de.eltavan.empathy.sdk;

/**
 * Receives OnLayoutParams, whereas OnLayoutChangeHandler receives LayoutChanged.
 */
public interface OnLayoutChange {

  //region Public methods
  void onLayoutChange(OnLayoutParams onLayoutChange);
  //endregion Public methods
}
