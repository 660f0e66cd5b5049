/*
 * Binds the alert dialog layout, whose root is a ConstraintLayout, to its icon, its title and two
 * text views. inflate builds the view detached, adds it to parent only when asked, and binds the
 * new root; the one-argument overload uses no parent. bind needs all four children and a
 * ConstraintLayout root, so a returned binding has every field set.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonDialogAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView egaAlertIcon;

  @NonNull
  public final TextView egaAlertText1;

  @NonNull
  public final TextView egaAlertText2;

  @NonNull
  public final TextView egaAlertTitle;

  private EgaCommonDialogAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView egaAlertIcon, @NonNull TextView egaAlertText1,
      @NonNull TextView egaAlertText2, @NonNull TextView egaAlertTitle) {
    this.rootView = rootView;
    this.egaAlertIcon = egaAlertIcon;
    this.egaAlertText1 = egaAlertText1;
    this.egaAlertText2 = egaAlertText2;
    this.egaAlertTitle = egaAlertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonDialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must place getRoot() wherever the content is
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonDialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but unattached lets the root's layout parameters be built for
    // parent. The addView call below uses those parameters when it attaches the view.
    View root = inflater.inflate(R.layout.ega_common_dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonDialogAlertBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    // Lookups run in the order icon, first text, second text, title. For a layout lacking only the
    // title, the three earlier views are found and the message names ega_alert_title.
    missingId: {
      id = R.id.ega_alert_icon;
      ImageView egaAlertIcon = rootView.findViewById(id);
      if (egaAlertIcon == null) {
        break missingId;
      }

      id = R.id.ega_alert_text1;
      TextView egaAlertText1 = rootView.findViewById(id);
      if (egaAlertText1 == null) {
        break missingId;
      }

      id = R.id.ega_alert_text2;
      TextView egaAlertText2 = rootView.findViewById(id);
      if (egaAlertText2 == null) {
        break missingId;
      }

      id = R.id.ega_alert_title;
      TextView egaAlertTitle = rootView.findViewById(id);
      if (egaAlertTitle == null) {
        break missingId;
      }

      return new EgaCommonDialogAlertBinding((ConstraintLayout) rootView, egaAlertIcon,
          egaAlertText1, egaAlertText2, egaAlertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
