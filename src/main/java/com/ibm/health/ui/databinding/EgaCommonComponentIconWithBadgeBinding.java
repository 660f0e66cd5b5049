/*
 * Binds the icon-with-badge layout, whose root is a FrameLayout, to typed fields for the icon and
 * the count text. Unlike bindings that inflate straight into a parent, inflate here creates a
 * standalone root and can optionally add it to a parent. bind then looks up the two child views
 * under that new root, so getRoot returns the FrameLayout itself.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonComponentIconWithBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView egaActionCardIcon;

  @NonNull
  public final TextView egaActionCardMessageBadgeComponentCountText;

  private EgaCommonComponentIconWithBadgeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView egaActionCardIcon,
      @NonNull TextView egaActionCardMessageBadgeComponentCountText) {
    this.rootView = rootView;
    this.egaActionCardIcon = egaActionCardIcon;
    this.egaActionCardMessageBadgeComponentCountText = egaActionCardMessageBadgeComponentCountText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentIconWithBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ega_action_card_icon;
      ImageView egaActionCardIcon = rootView.findViewById(id);
      if (egaActionCardIcon == null) {
        break missingId;
      }

      id = R.id.ega_action_card_message_badge_component_count_text;
      TextView egaActionCardMessageBadgeComponentCountText = rootView.findViewById(id);
      if (egaActionCardMessageBadgeComponentCountText == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed. A root that is not a FrameLayout therefore
      // fails with ClassCastException rather than with the missing-id error.
      return new EgaCommonComponentIconWithBadgeBinding((FrameLayout) rootView, egaActionCardIcon,
          egaActionCardMessageBadgeComponentCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonComponentIconWithBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form supplies no parent, so the view is created detached, and whoever adds
    // it later decides its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonComponentIconWithBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent without
    // adding the view yet, which keeps adding under the explicit control of attachToParent.
    View root = inflater.inflate(R.layout.ega_common_component_icon_with_badge, parent, false);
    if (attachToParent) {
      // The view is added only here. In both branches the binding wraps the newly inflated root,
      // not parent.
      parent.addView(root);
    }
    return EgaCommonComponentIconWithBadgeBinding.bind(root);
  }
}
