/*
 * Binds the list row layout: a constraint layout root with a checkmark image, a second image, and
 * title and subtitle text. inflate produces the tree, and bind resolves all four children by id
 * before building the binding, so a returned binding has every field set.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

/**
 * BindingLayout class from viewBinding of layout file ega_hui_list_row.xml
 */
public final class EgaHuiListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private EgaHuiListRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkmark,
      @NonNull ImageView image, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHuiListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the row's layout parameters from
    // the parent, yet inflate still returns the row itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.ega_hui_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHuiListRowBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: with checkmark and image present but subtitle missing, the third check breaks
    // out with id equal to R.id.subtitle, and the title lookup never runs.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = rootView.findViewById(id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new EgaHuiListRowBinding((ConstraintLayout) rootView, checkmark, image, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than left as a null field, so
    // callers can use the fields without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
