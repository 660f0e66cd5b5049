/*
 * Wraps the full-screen header layout so callers get typed access to its barrier, close icon and
 * three text views without looking them up by id. Callers either inflate the layout into an
 * existing parent with inflate or hand an already built hierarchy to bind. Both paths end in bind,
 * which looks up each view once and keeps the references in final fields. The binding holds no
 * other state, so it can be recreated from the same root at any time.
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

import java.util.Objects;

public final class EgaCommonComponentFsHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier egaBarrier;

  @NonNull
  public final ImageView egaFsHeaderClose;

  @NonNull
  public final TextView egaFsHeaderSubtitle;

  @NonNull
  public final TextView egaFsHeaderTitle;

  @NonNull
  public final TextView egaFsHeaderTopRightText;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private EgaCommonComponentFsHeaderBinding(@NonNull View rootView,
      @NonNull Barrier egaBarrier, @NonNull ImageView egaFsHeaderClose,
      @NonNull TextView egaFsHeaderSubtitle, @NonNull TextView egaFsHeaderTitle,
      @NonNull TextView egaFsHeaderTopRightText) {
    this.rootView = rootView;
    this.egaBarrier = egaBarrier;
    this.egaFsHeaderClose = egaFsHeaderClose;
    this.egaFsHeaderSubtitle = egaFsHeaderSubtitle;
    this.egaFsHeaderTitle = egaFsHeaderTitle;
    this.egaFsHeaderTopRightText = egaFsHeaderTopRightText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentFsHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    // Views are looked up in field order. When several are absent, only the first one is named in
    // the exception: a missing barrier is reported even if the close icon is also gone.
    missingId: {
      id = R.id.ega_barrier;
      Barrier egaBarrier = rootView.findViewById(id);
      if (egaBarrier == null) {
        break missingId;
      }

      id = R.id.ega_fs_header_close;
      ImageView egaFsHeaderClose = rootView.findViewById(id);
      if (egaFsHeaderClose == null) {
        break missingId;
      }

      id = R.id.ega_fs_header_subtitle;
      TextView egaFsHeaderSubtitle = rootView.findViewById(id);
      if (egaFsHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_fs_header_title;
      TextView egaFsHeaderTitle = rootView.findViewById(id);
      if (egaFsHeaderTitle == null) {
        break missingId;
      }

      id = R.id.ega_fs_header_top_right_text;
      TextView egaFsHeaderTopRightText = rootView.findViewById(id);
      if (egaFsHeaderTopRightText == null) {
        break missingId;
      }

      return new EgaCommonComponentFsHeaderBinding(rootView, egaBarrier, egaFsHeaderClose,
          egaFsHeaderSubtitle, egaFsHeaderTitle, egaFsHeaderTopRightText);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonComponentFsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, the inflated views are added straight into parent.
    // Parent then becomes the root that bind searches and that getRoot returns.
    inflater.inflate(R.layout.ega_common_component_fs_header, parent);
    return bind(parent);
  }
}
