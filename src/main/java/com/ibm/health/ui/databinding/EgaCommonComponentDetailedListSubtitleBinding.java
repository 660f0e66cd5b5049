/*
 * Wraps a subtitle layout whose whole content is one TextView, which getRoot returns with its
 * concrete type. inflate builds the view, attaches it when asked and hands it to bind, which
 * rejects null and casts.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonComponentDetailedListSubtitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private EgaCommonComponentDetailedListSubtitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentDetailedListSubtitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated TextView has no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonComponentDetailedListSubtitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned view is the TextView itself and not the parent.
    View root = inflater.inflate(R.layout.ega_common_component_detailed_list_subtitle, parent, false);
    if (attachToParent) {
      // parent must not be null here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonComponentDetailedListSubtitleBinding bind(@NonNull View rootView) {
    // A null root is rejected explicitly, because the cast below would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    return new EgaCommonComponentDetailedListSubtitleBinding((TextView) rootView);
  }
}
