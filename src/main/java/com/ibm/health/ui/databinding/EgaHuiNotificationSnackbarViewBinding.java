/*
 * Binds the snackbar layout's icon, its text and an inner LinearLayout to final fields. inflate
 * adds the layout's views into the supplied parent and binds from that parent. bind checks the
 * three views in order and throws with the resource name of the first one it cannot find.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaHuiNotificationSnackbarViewBinding implements ViewBinding {
  /**
   * The view bind was given; it is distinct from egaSnackbarRootView, which is looked up by ID
   * somewhere beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView egaSnackbarIcon;

  @NonNull
  public final LinearLayout egaSnackbarRootView;

  @NonNull
  public final AppCompatTextView egaSnackbarText;

  private EgaHuiNotificationSnackbarViewBinding(@NonNull View rootView,
      @NonNull ImageView egaSnackbarIcon, @NonNull LinearLayout egaSnackbarRootView,
      @NonNull AppCompatTextView egaSnackbarText) {
    this.rootView = rootView;
    this.egaSnackbarIcon = egaSnackbarIcon;
    this.egaSnackbarRootView = egaSnackbarRootView;
    this.egaSnackbarText = egaSnackbarText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiNotificationSnackbarViewBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order icon, root view, text, and a break leaves id at the ID that failed.
    missingId: {
      id = R.id.ega_snackbar_icon;
      ImageView egaSnackbarIcon = rootView.findViewById(id);
      if (egaSnackbarIcon == null) {
        break missingId;
      }

      id = R.id.ega_snackbar_root_view;
      LinearLayout egaSnackbarRootView = rootView.findViewById(id);
      if (egaSnackbarRootView == null) {
        break missingId;
      }

      id = R.id.ega_snackbar_text;
      // Declared as AppCompatTextView, so a plain TextView with this ID would fail the cast.
      AppCompatTextView egaSnackbarText = rootView.findViewById(id);
      if (egaSnackbarText == null) {
        break missingId;
      }

      return new EgaHuiNotificationSnackbarViewBinding(rootView, egaSnackbarIcon, egaSnackbarRootView,
          egaSnackbarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaHuiNotificationSnackbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard, because the @NonNull annotation alone does not stop a null argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views directly to parent, then binds from parent so that parent
    // becomes the root.
    inflater.inflate(R.layout.ega_hui_notification_snackbar_view, parent);
    return bind(parent);
  }
}
