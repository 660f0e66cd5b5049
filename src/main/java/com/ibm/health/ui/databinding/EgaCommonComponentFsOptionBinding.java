/*
 * Binds the full-screen option layout: a heading text above a RecyclerView. inflate adds the
 * layout's views into a required parent and binds that parent. bind resolves both views and throws
 * on the first one absent, so a binding never holds a null list.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonComponentFsOptionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView egaFsOptionHeading;

  /**
   * The binding only locates the list. The caller still has to give it a layout manager and an
   * adapter before it shows items.
   */
  @NonNull
  public final RecyclerView egaFsOptionList;

  private EgaCommonComponentFsOptionBinding(@NonNull View rootView,
      @NonNull TextView egaFsOptionHeading, @NonNull RecyclerView egaFsOptionList) {
    this.rootView = rootView;
    this.egaFsOptionHeading = egaFsOptionHeading;
    this.egaFsOptionList = egaFsOptionList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentFsOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.ega_fs_option_heading;
      TextView egaFsOptionHeading = rootView.findViewById(id);
      if (egaFsOptionHeading == null) {
        break missingId;
      }

      id = R.id.ega_fs_option_list;
      RecyclerView egaFsOptionList = rootView.findViewById(id);
      if (egaFsOptionList == null) {
        break missingId;
      }

      return new EgaCommonComponentFsOptionBinding(rootView, egaFsOptionHeading, egaFsOptionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonComponentFsOptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Because the views go directly into parent, the resulting binding's getRoot is that same
    // parent, not a new view.
    inflater.inflate(R.layout.ega_common_component_fs_option, parent);
    return bind(parent);
  }
}
