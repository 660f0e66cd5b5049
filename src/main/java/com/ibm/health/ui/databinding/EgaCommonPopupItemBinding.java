/*
 * Gives typed access to the ega_common_popup_item layout, a LinearLayout root with an
 * AppCompatImageView icon and an AppCompatTextView label. The inflate overloads pass the inflated
 * root to bind, which resolves both children by ID into final fields.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonPopupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView egaPopupItemIcon;

  @NonNull
  public final AppCompatTextView egaPopupItemText;

  private EgaCommonPopupItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView egaPopupItemIcon, @NonNull AppCompatTextView egaPopupItemText) {
    this.rootView = rootView;
    this.egaPopupItemIcon = egaPopupItemIcon;
    this.egaPopupItemText = egaPopupItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only contributes layout params. The root is added to parent only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ega_common_popup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonPopupItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon first, then text, and id follows along so a break reports the first absent
    // view.
    missingId: {
      id = R.id.ega_popup_item_icon;
      AppCompatImageView egaPopupItemIcon = rootView.findViewById(id);
      if (egaPopupItemIcon == null) {
        break missingId;
      }

      id = R.id.ega_popup_item_text;
      AppCompatTextView egaPopupItemText = rootView.findViewById(id);
      if (egaPopupItemText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new EgaCommonPopupItemBinding((LinearLayout) rootView, egaPopupItemIcon,
          egaPopupItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
