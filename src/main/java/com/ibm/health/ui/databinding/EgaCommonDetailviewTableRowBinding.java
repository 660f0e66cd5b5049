/*
 * Binds the table row layout's Barrier, its title and its title information text view. inflate
 * puts the layout's views into the given parent and binds that parent, so the lookups run across
 * everything under it and getRoot returns the parent. bind checks the barrier, then the title,
 * then the information text.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonDetailviewTableRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier egaBarrier;

  @NonNull
  public final TextView egaDetailTitle;

  @NonNull
  public final TextView egaDetailTitleInformation;

  private EgaCommonDetailviewTableRowBinding(@NonNull View rootView, @NonNull Barrier egaBarrier,
      @NonNull TextView egaDetailTitle, @NonNull TextView egaDetailTitleInformation) {
    this.rootView = rootView;
    this.egaBarrier = egaBarrier;
    this.egaDetailTitle = egaDetailTitle;
    this.egaDetailTitleInformation = egaDetailTitleInformation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * findViewById returns the first matching view under rootView. If rootView holds two views with
   * one of these ids, for example after inflating this row twice into one parent, the earlier one
   * is bound.
   */
  @NonNull
  public static EgaCommonDetailviewTableRowBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ega_barrier;
      Barrier egaBarrier = rootView.findViewById(id);
      if (egaBarrier == null) {
        break missingId;
      }

      id = R.id.ega_detail_title;
      TextView egaDetailTitle = rootView.findViewById(id);
      if (egaDetailTitle == null) {
        break missingId;
      }

      id = R.id.ega_detail_title_information;
      TextView egaDetailTitleInformation = rootView.findViewById(id);
      if (egaDetailTitleInformation == null) {
        break missingId;
      }

      return new EgaCommonDetailviewTableRowBinding(rootView, egaBarrier, egaDetailTitle,
          egaDetailTitleInformation);
    }
    // When the title information view is absent, id still holds R.id.ega_detail_title_information,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonDetailviewTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ega_common_detailview_table_row, parent);
    return bind(parent);
  }
}
