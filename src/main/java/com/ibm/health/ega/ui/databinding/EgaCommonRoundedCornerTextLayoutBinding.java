/*
 * Holds the views of the ega_common_rounded_corner_text_layout layout: a FrameLayout root and one
 * TextView child. The root is stored twice, in the private rootFrame returned by getRoot and in
 * the public rootView field, and both refer to the same object.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaCommonRoundedCornerTextLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  public final TextView egaRoundedCornerLayoutText;

  /**
   * Named rootView although getRoot reads rootFrame; code that needs the root can use either.
   */
  @NonNull
  public final FrameLayout rootView;

  private EgaCommonRoundedCornerTextLayoutBinding(@NonNull FrameLayout rootFrame,
      @NonNull TextView egaRoundedCornerLayoutText, @NonNull FrameLayout rootView) {
    this.rootFrame = rootFrame;
    this.egaRoundedCornerLayoutText = egaRoundedCornerLayoutText;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static EgaCommonRoundedCornerTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonRoundedCornerTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_common_rounded_corner_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonRoundedCornerTextLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This is the only checked lookup, so a missing-view exception from this binding always
      // names ega_rounded_corner_layout_text.
      id = R.id.ega_rounded_corner_layout_text;
      TextView egaRoundedCornerLayoutText = rootView.findViewById(id);
      if (egaRoundedCornerLayoutText == null) {
        break missingId;
      }

      // The trailing underscore keeps the local apart from the rootView parameter; a root that is
      // not a FrameLayout fails with ClassCastException here, before construction.
      FrameLayout rootView_ = (FrameLayout) rootView;

      return new EgaCommonRoundedCornerTextLayoutBinding((FrameLayout) rootView,
          egaRoundedCornerLayoutText, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
