/*
 * Holds the views of the ega_common_list_fragment layout, whose root is a ViewSwitcher containing
 * a RecyclerView. bind checks only the RecyclerView by id, and the switcher field is the root
 * itself, so egaListViewSwitcher and getRoot return the same object.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaCommonListFragmentBinding implements ViewBinding {
  @NonNull
  private final ViewSwitcher rootView;

  @NonNull
  public final RecyclerView egaListRecyclerview;

  @NonNull
  public final ViewSwitcher egaListViewSwitcher;

  private EgaCommonListFragmentBinding(@NonNull ViewSwitcher rootView,
      @NonNull RecyclerView egaListRecyclerview, @NonNull ViewSwitcher egaListViewSwitcher) {
    this.rootView = rootView;
    this.egaListRecyclerview = egaListRecyclerview;
    this.egaListViewSwitcher = egaListViewSwitcher;
  }

  @Override
  @NonNull
  public ViewSwitcher getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_common_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonListFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ega_list_recyclerview;
      // findViewById searches the root and all its descendants, so a RecyclerView with this id
      // anywhere under the switcher passes the check.
      RecyclerView egaListRecyclerview = rootView.findViewById(id);
      if (egaListRecyclerview == null) {
        break missingId;
      }

      // No lookup is needed because the switcher is the root view; only the cast can fail here,
      // with ClassCastException instead of the missing-view message.
      ViewSwitcher egaListViewSwitcher = (ViewSwitcher) rootView;

      return new EgaCommonListFragmentBinding((ViewSwitcher) rootView, egaListRecyclerview,
          egaListViewSwitcher);
    }
    // id is always ega_list_recyclerview here, since that is the only lookup that can break out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
