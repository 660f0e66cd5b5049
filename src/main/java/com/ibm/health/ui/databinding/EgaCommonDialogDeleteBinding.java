/*
 * Binds the delete dialog layout, rooted in a RelativeLayout, to its icon and four text views.
 * inflate creates the view without attaching it, optionally adds it to parent, and passes the new
 * root to bind. bind looks up five ids in order and throws on the first one that is missing. The
 * one-argument inflate is the case with no parent and no attaching.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonDialogDeleteBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type; the cast in bind enforces it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView egaCopySmall;

  @NonNull
  public final TextView egaDataPool;

  @NonNull
  public final ImageView egaIcon;

  @NonNull
  public final TextView egaRelevant;

  @NonNull
  public final TextView egaTitle;

  private EgaCommonDialogDeleteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView egaCopySmall, @NonNull TextView egaDataPool, @NonNull ImageView egaIcon,
      @NonNull TextView egaRelevant, @NonNull TextView egaTitle) {
    this.rootView = rootView;
    this.egaCopySmall = egaCopySmall;
    this.egaDataPool = egaDataPool;
    this.egaIcon = egaIcon;
    this.egaRelevant = egaRelevant;
    this.egaTitle = egaTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonDialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonDialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_common_dialog_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonDialogDeleteBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    // For example, a layout missing ega_data_pool passes the copySmall lookup and breaks at the
    // second one. The exception text then ends with the resource name of ega_data_pool.
    missingId: {
      id = R.id.ega_copySmall;
      TextView egaCopySmall = rootView.findViewById(id);
      if (egaCopySmall == null) {
        break missingId;
      }

      id = R.id.ega_data_pool;
      TextView egaDataPool = rootView.findViewById(id);
      if (egaDataPool == null) {
        break missingId;
      }

      id = R.id.ega_icon;
      ImageView egaIcon = rootView.findViewById(id);
      if (egaIcon == null) {
        break missingId;
      }

      id = R.id.ega_relevant;
      TextView egaRelevant = rootView.findViewById(id);
      if (egaRelevant == null) {
        break missingId;
      }

      id = R.id.ega_title;
      TextView egaTitle = rootView.findViewById(id);
      if (egaTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all five children are found. A wrong root type
      // therefore surfaces as a ClassCastException rather than the missing-view message.
      return new EgaCommonDialogDeleteBinding((RelativeLayout) rootView, egaCopySmall, egaDataPool,
          egaIcon, egaRelevant, egaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
