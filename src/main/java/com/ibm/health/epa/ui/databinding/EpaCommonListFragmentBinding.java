/*
 * Binds the list fragment layout: a FrameLayout root that holds one RecyclerView, found by ID.
 * inflate builds the view detached, adds it to the parent when asked, and passes it to bind. bind
 * throws a NullPointerException that names the ID if the RecyclerView is absent.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;

/**
 * View binding for the {@code epa_common_list_fragment} layout.
 */
public final class EpaCommonListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView egaListRecyclerview;

  private EpaCommonListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView egaListRecyclerview) {
    this.rootView = rootView;
    this.egaListRecyclerview = egaListRecyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaCommonListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaCommonListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind always gets the layout root; with true, the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.epa_common_list_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaCommonListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ega_list_recyclerview;
      RecyclerView egaListRecyclerview = rootView.findViewById(id);
      if (egaListRecyclerview == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other view type ends in a
      // ClassCastException.
      return new EpaCommonListFragmentBinding((FrameLayout) rootView, egaListRecyclerview);
    }
    // There is only one lookup, so here id is always R.id.ega_list_recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
