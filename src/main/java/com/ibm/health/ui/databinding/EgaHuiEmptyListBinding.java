/*
 * Holds typed references to the ega_hui_empty_list layout. Its LinearLayout root is exposed both
 * through getRoot and as emptyListContainer, along with an icon, a title and a subtitle found
 * inside it. Both inflate overloads create a detached root and hand it to bind. bind either
 * returns a complete binding or throws, naming the first missing view.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

/**
 * View binding for the ega_hui_empty_list layout.
 */
public final class EgaHuiEmptyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyListContainer;

  @NonNull
  public final ImageView emptyListIcon;

  @NonNull
  public final TextView emptyListSubtitle;

  @NonNull
  public final TextView emptyListTitle;

  private EgaHuiEmptyListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyListContainer, @NonNull ImageView emptyListIcon,
      @NonNull TextView emptyListSubtitle, @NonNull TextView emptyListTitle) {
    this.rootView = rootView;
    this.emptyListContainer = emptyListContainer;
    this.emptyListIcon = emptyListIcon;
    this.emptyListSubtitle = emptyListSubtitle;
    this.emptyListTitle = emptyListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiEmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHuiEmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent's layout params without adding
    // it. Attaching happens below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.ega_hui_empty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHuiEmptyListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when all the child ids exist.
      LinearLayout emptyListContainer = (LinearLayout) rootView;

      id = R.id.empty_list_icon;
      ImageView emptyListIcon = rootView.findViewById(id);
      if (emptyListIcon == null) {
        break missingId;
      }

      id = R.id.empty_list_subtitle;
      TextView emptyListSubtitle = rootView.findViewById(id);
      if (emptyListSubtitle == null) {
        break missingId;
      }

      id = R.id.empty_list_title;
      TextView emptyListTitle = rootView.findViewById(id);
      if (emptyListTitle == null) {
        break missingId;
      }

      return new EgaHuiEmptyListBinding((LinearLayout) rootView, emptyListContainer, emptyListIcon,
          emptyListSubtitle, emptyListTitle);
    }
    // id still holds whichever lookup returned null. For example, if the icon was found but the
    // subtitle was not, id is empty_list_subtitle and the title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
