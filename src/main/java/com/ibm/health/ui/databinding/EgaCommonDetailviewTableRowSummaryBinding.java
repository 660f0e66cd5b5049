/*
 * Binds the summary table row layout: a Barrier, a title, a subtitle and a subtitle value. inflate
 * adds the layout's views to the given parent and binds the parent, so the fields are found below
 * it. bind tries the ids in the fixed order barrier, subtitle, subtitle value, title, and stops at
 * the first one that is absent.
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

public final class EgaCommonDetailviewTableRowSummaryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier egaBarrier;

  @NonNull
  public final TextView egaDetailSubtitle;

  @NonNull
  public final TextView egaDetailSubtitleValue;

  @NonNull
  public final TextView egaDetailTitle;

  private EgaCommonDetailviewTableRowSummaryBinding(@NonNull View rootView,
      @NonNull Barrier egaBarrier, @NonNull TextView egaDetailSubtitle,
      @NonNull TextView egaDetailSubtitleValue, @NonNull TextView egaDetailTitle) {
    this.rootView = rootView;
    this.egaBarrier = egaBarrier;
    this.egaDetailSubtitle = egaDetailSubtitle;
    this.egaDetailSubtitleValue = egaDetailSubtitleValue;
    this.egaDetailTitle = egaDetailTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonDetailviewTableRowSummaryBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    // Each step overwrites id before searching, so at a break it names exactly the view that
    // failed. The views already found are discarded, and no binding is made.
    missingId: {
      id = R.id.ega_barrier;
      Barrier egaBarrier = rootView.findViewById(id);
      if (egaBarrier == null) {
        break missingId;
      }

      id = R.id.ega_detail_subtitle;
      TextView egaDetailSubtitle = rootView.findViewById(id);
      if (egaDetailSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_detail_subtitle_value;
      TextView egaDetailSubtitleValue = rootView.findViewById(id);
      if (egaDetailSubtitleValue == null) {
        break missingId;
      }

      id = R.id.ega_detail_title;
      TextView egaDetailTitle = rootView.findViewById(id);
      if (egaDetailTitle == null) {
        break missingId;
      }

      return new EgaCommonDetailviewTableRowSummaryBinding(rootView, egaBarrier, egaDetailSubtitle,
          egaDetailSubtitleValue, egaDetailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonDetailviewTableRowSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, with an exception named after the argument, before the inflater is
    // used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent given and no attach flag, the inflater adds the layout's views to parent. The
    // returned view is ignored because bind is pointed at parent.
    inflater.inflate(R.layout.ega_common_detailview_table_row_summary, parent);
    return bind(parent);
  }
}
