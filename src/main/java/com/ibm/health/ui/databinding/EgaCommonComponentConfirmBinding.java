/*
 * Binds the confirm layout's icon ImageView and text TextView for a layout that is inflated
 * straight into a caller-supplied parent. inflate adds the layout's views to parent and then binds
 * against parent itself, so getRoot returns the parent container. bind throws a
 * NullPointerException with the resource name when either child is missing.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonComponentConfirmBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView egaConfirmIcon;

  @NonNull
  public final TextView egaConfirmText;

  private EgaCommonComponentConfirmBinding(@NonNull View rootView,
      @NonNull ImageView egaConfirmIcon, @NonNull TextView egaConfirmText) {
    this.rootView = rootView;
    this.egaConfirmIcon = egaConfirmIcon;
    this.egaConfirmText = egaConfirmText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout's views are added into it; a null parent fails here
    // with the message parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_common_component_confirm, parent);
    // Binds the parent, so the id lookups search the whole parent subtree, including views that
    // were already there before this call.
    return bind(parent);
  }

  @NonNull
  public static EgaCommonComponentConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ega_confirm_icon;
      ImageView egaConfirmIcon = rootView.findViewById(id);
      if (egaConfirmIcon == null) {
        break missingId;
      }

      id = R.id.ega_confirm_text;
      TextView egaConfirmText = rootView.findViewById(id);
      if (egaConfirmText == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any container holding both ids can be
      // bound.
      return new EgaCommonComponentConfirmBinding(rootView, egaConfirmIcon, egaConfirmText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
