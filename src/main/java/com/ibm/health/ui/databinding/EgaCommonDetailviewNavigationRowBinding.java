/*
 * Binds the navigation row layout: a Barrier, an arrow image, a title and a subtitle. inflate
 * places the layout's views into the caller's parent and binds the parent, so the fields are found
 * among the parent's descendants and getRoot returns the parent. bind checks the four ids in order
 * and throws, naming the first one that is missing.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonDetailviewNavigationRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier egaBarrier;

  @NonNull
  public final ImageView egaDetailArrow;

  @NonNull
  public final TextView egaDetailSubtitle;

  @NonNull
  public final TextView egaDetailTitle;

  private EgaCommonDetailviewNavigationRowBinding(@NonNull View rootView,
      @NonNull Barrier egaBarrier, @NonNull ImageView egaDetailArrow,
      @NonNull TextView egaDetailSubtitle, @NonNull TextView egaDetailTitle) {
    this.rootView = rootView;
    this.egaBarrier = egaBarrier;
    this.egaDetailArrow = egaDetailArrow;
    this.egaDetailSubtitle = egaDetailSubtitle;
    this.egaDetailTitle = egaDetailTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonDetailviewNavigationRowBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    missingId: {
      // The Barrier is required just like the visible views. A layout without it makes bind throw
      // before the arrow is even looked up.
      id = R.id.ega_barrier;
      Barrier egaBarrier = rootView.findViewById(id);
      if (egaBarrier == null) {
        break missingId;
      }

      id = R.id.ega_detail_arrow;
      ImageView egaDetailArrow = rootView.findViewById(id);
      if (egaDetailArrow == null) {
        break missingId;
      }

      id = R.id.ega_detail_subtitle;
      TextView egaDetailSubtitle = rootView.findViewById(id);
      if (egaDetailSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_detail_title;
      TextView egaDetailTitle = rootView.findViewById(id);
      if (egaDetailTitle == null) {
        break missingId;
      }

      return new EgaCommonDetailviewNavigationRowBinding(rootView, egaBarrier, egaDetailArrow,
          egaDetailSubtitle, egaDetailTitle);
    }
    // This is reached only via break, and id then names the view that was not found. For example,
    // it names ega_detail_subtitle when the barrier and arrow exist but the subtitle does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonDetailviewNavigationRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent there is no view for bind to search, so a null parent is rejected before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ega_common_detailview_navigation_row, parent);
    return bind(parent);
  }
}
