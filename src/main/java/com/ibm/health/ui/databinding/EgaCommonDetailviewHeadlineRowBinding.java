/*
 * Wraps the headline row layout, whose root is a LinearLayout, and exposes its single
 * AppCompatTextView. Both inflate overloads build the view detached from any parent and pass the
 * new root to bind. The view is added to parent afterwards only when attachToParent is true.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonDetailviewHeadlineRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView egaDetailHeadlineTextField;

  private EgaCommonDetailviewHeadlineRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView egaDetailHeadlineTextField) {
    this.rootView = rootView;
    this.egaDetailHeadlineTextField = egaDetailHeadlineTextField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonDetailviewHeadlineRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters declared on the XML root are not applied, and the
    // caller must place the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonDetailviewHeadlineRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters suited to parent without
    // attaching the view. Attaching is left to addView, so it happens only on request.
    View root = inflater.inflate(R.layout.ega_common_detailview_headline_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonDetailviewHeadlineRowBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ega_detail_headline_textField;
      AppCompatTextView egaDetailHeadlineTextField = rootView.findViewById(id);
      if (egaDetailHeadlineTextField == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type fails here with a
      // ClassCastException, after the text view was already found.
      return new EgaCommonDetailviewHeadlineRowBinding((LinearLayout) rootView,
          egaDetailHeadlineTextField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
