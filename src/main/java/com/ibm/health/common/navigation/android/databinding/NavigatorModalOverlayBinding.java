/*
 * View binding for the navigator_modal_overlay layout, whose root view is itself the only bound
 * view, so bind does no id lookups. The inflate overloads create the layout and hand its root to
 * bind.
 */
package com.ibm.health.common.navigation.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.common.navigation.android.R;

public final class NavigatorModalOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View navigatorModalOverlayView;

  private NavigatorModalOverlayBinding(@NonNull View rootView,
      @NonNull View navigatorModalOverlayView) {
    this.rootView = rootView;
    this.navigatorModalOverlayView = navigatorModalOverlayView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigatorModalOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigatorModalOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards, because attached inflation would
    // return the parent instead of the new root. Parent is still passed so the root gets layout
    // params from it. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.navigator_modal_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigatorModalOverlayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View navigatorModalOverlayView = rootView;

    return new NavigatorModalOverlayBinding(rootView, navigatorModalOverlayView);
  }
}
