/*
 * Gives typed access to the detail status view's description text, guideline, icon and
 * repeat-transfer text. inflate requires a parent, adds the layout's views into it and binds the
 * parent, so getRoot returns that parent. bind searches for four ids in order and throws with the
 * resource name of the first one not found; otherwise it builds the binding.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaDetailStatusViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView egaDetailStatusDescription;

  @NonNull
  public final Guideline egaDetailStatusGuideline;

  @NonNull
  public final ImageView egaDetailStatusIcon;

  @NonNull
  public final TextView egaDetailStatusRepeatTransfer;

  private EgaDetailStatusViewBinding(@NonNull View rootView,
      @NonNull TextView egaDetailStatusDescription, @NonNull Guideline egaDetailStatusGuideline,
      @NonNull ImageView egaDetailStatusIcon, @NonNull TextView egaDetailStatusRepeatTransfer) {
    this.rootView = rootView;
    this.egaDetailStatusDescription = egaDetailStatusDescription;
    this.egaDetailStatusGuideline = egaDetailStatusGuideline;
    this.egaDetailStatusIcon = egaDetailStatusIcon;
    this.egaDetailStatusRepeatTransfer = egaDetailStatusRepeatTransfer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent because the layout is inflated straight into it; a null parent throws
   * NullPointerException with the message "parent".
   */
  @NonNull
  public static EgaDetailStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_detail_status_view, parent);
    // findViewById searches the whole parent, so the first matching descendant in tree order is
    // the one bound.
    return bind(parent);
  }

  @NonNull
  public static EgaDetailStatusViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the last id tried names the missing view.
    int id;
    missingId: {
      id = R.id.ega_detail_status_description;
      TextView egaDetailStatusDescription = rootView.findViewById(id);
      if (egaDetailStatusDescription == null) {
        break missingId;
      }

      id = R.id.ega_detail_status_guideline;
      Guideline egaDetailStatusGuideline = rootView.findViewById(id);
      if (egaDetailStatusGuideline == null) {
        break missingId;
      }

      id = R.id.ega_detail_status_icon;
      ImageView egaDetailStatusIcon = rootView.findViewById(id);
      if (egaDetailStatusIcon == null) {
        break missingId;
      }

      id = R.id.ega_detail_status_repeat_transfer;
      TextView egaDetailStatusRepeatTransfer = rootView.findViewById(id);
      if (egaDetailStatusRepeatTransfer == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views.
      return new EgaDetailStatusViewBinding(rootView, egaDetailStatusDescription,
          egaDetailStatusGuideline, egaDetailStatusIcon, egaDetailStatusRepeatTransfer);
    }
    // If only the icon is absent, the description and guideline pass, id stays
    // R.id.ega_detail_status_icon and the repeat-transfer view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
