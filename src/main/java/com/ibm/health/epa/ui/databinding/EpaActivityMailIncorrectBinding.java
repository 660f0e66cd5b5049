/*
 * Binds the epa_activity_mail_incorrect layout, whose root is the header frame, to a holder with
 * one looked-up child, an info TextView. inflate builds the tree and passes it to bind, which
 * casts the root, finds the TextView and returns the holder or throws naming the missing id.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EpaActivityMailIncorrectBinding implements ViewBinding {
  /**
   * Same instance as mailIncorrectHeaderFrame.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiActionHeaderViewFrame mailIncorrectHeaderFrame;

  @NonNull
  public final TextView mailIncorrectInfoTextview;

  private EpaActivityMailIncorrectBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame mailIncorrectHeaderFrame,
      @NonNull TextView mailIncorrectInfoTextview) {
    this.rootView = rootView;
    this.mailIncorrectHeaderFrame = mailIncorrectHeaderFrame;
    this.mailIncorrectInfoTextview = mailIncorrectInfoTextview;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaActivityMailIncorrectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaActivityMailIncorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.epa_activity_mail_incorrect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaActivityMailIncorrectBinding bind(@NonNull View rootView) {
    // Each missing required view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      // The root cast comes first, before id is ever set, so a root of the wrong class throws
      // ClassCastException before any child lookup; no break can happen until id holds a value.
      HuiActionHeaderViewFrame mailIncorrectHeaderFrame = (HuiActionHeaderViewFrame) rootView;

      id = R.id.mail_incorrect_info_textview;
      TextView mailIncorrectInfoTextview = rootView.findViewById(id);
      if (mailIncorrectInfoTextview == null) {
        break missingId;
      }

      return new EpaActivityMailIncorrectBinding((HuiActionHeaderViewFrame) rootView,
          mailIncorrectHeaderFrame, mailIncorrectInfoTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
