/*
 * Binds the engine_custom_tab layout: a ConstraintLayout root with a badge text view, a spacer
 * view and a label text view. Bind finds the three children by id in that order. It stops at the
 * first null with a NullPointerException that names the resource, and casts the root only after
 * all three are found.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;

public final class EngineCustomTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView customTabNewBadge;

  /**
   * Typed as a plain View, so bind needs no cast and accepts any view class with this id.
   */
  @NonNull
  public final View customTabSpacer;

  @NonNull
  public final TextView customTabText;

  private EngineCustomTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView customTabNewBadge, @NonNull View customTabSpacer,
      @NonNull TextView customTabText) {
    this.rootView = rootView;
    this.customTabNewBadge = customTabNewBadge;
    this.customTabSpacer = customTabSpacer;
    this.customTabText = customTabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineCustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the ConstraintLayout rather than the parent; attaching is a separate
    // step below.
    View root = inflater.inflate(R.layout.engine_custom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineCustomTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.custom_tab_new_badge;
      TextView customTabNewBadge = (TextView) rootView.findViewById(id);
      if (customTabNewBadge == null) {
        break missingId;
      }

      id = R.id.custom_tab_spacer;
      // Unlike the two text view lookups, this one cannot fail with ClassCastException; only
      // absence stops it.
      View customTabSpacer = rootView.findViewById(id);
      if (customTabSpacer == null) {
        break missingId;
      }

      id = R.id.custom_tab_text;
      TextView customTabText = (TextView) rootView.findViewById(id);
      if (customTabText == null) {
        break missingId;
      }

      return new EngineCustomTabBinding((ConstraintLayout) rootView, customTabNewBadge,
          customTabSpacer, customTabText);
    }
    // If the badge is present and the spacer absent, id holds the spacer's id and the message
    // names custom_tab_spacer. In that case custom_tab_text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
