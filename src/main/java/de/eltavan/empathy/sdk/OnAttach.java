package de.eltavan.empathy.sdk;

public interface OnAttach {

  //region Public methods
  void onAttach();
  //endregion Public methods
}
