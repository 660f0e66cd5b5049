package de.eltavan.empathy.sdk;

/**
 * With this annotation the compiler rejects a second abstract method.
 */
@FunctionalInterface
public interface OnLayoutChangeHandler {

  //region Public methods
  void invoke(LayoutChanged layoutChanged);
  //endregion Public methods
}
