/*
 * Binds the detailed list layout. Its title is a ready TextView, while its status, text status,
 * three subtitle slots and two information slots are ViewStubs that stay empty until inflated.
 * inflate adds the layout into a required parent and binds that parent, which becomes the root.
 * Each ViewStub field keeps referring to the stub object. After ViewStub.inflate the stub leaves
 * the view tree, so the inflated view must be taken from the return value of inflate, not from the
 * field.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonComponentDetailedListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * ViewStub.inflate works once per stub; a second call throws IllegalStateException because the
   * stub no longer has a parent.
   */
  @NonNull
  public final ViewStub egaComponentDetailedListStatus;

  @NonNull
  public final ViewStub egaComponentDetailedListSubtitle;

  @NonNull
  public final ViewStub egaComponentDetailedListSubtitle2;

  @NonNull
  public final ViewStub egaComponentDetailedListSubtitle3;

  @NonNull
  public final ViewStub egaComponentDetailedListSubtitleInformation;

  @NonNull
  public final ViewStub egaComponentDetailedListTextStatus;

  /**
   * The only child that is a real widget at bind time; every other field is a placeholder.
   */
  @NonNull
  public final TextView egaComponentDetailedListTitle;

  @NonNull
  public final ViewStub egaComponentDetailedListTitleInformation;

  private EgaCommonComponentDetailedListBinding(@NonNull View rootView,
      @NonNull ViewStub egaComponentDetailedListStatus,
      @NonNull ViewStub egaComponentDetailedListSubtitle,
      @NonNull ViewStub egaComponentDetailedListSubtitle2,
      @NonNull ViewStub egaComponentDetailedListSubtitle3,
      @NonNull ViewStub egaComponentDetailedListSubtitleInformation,
      @NonNull ViewStub egaComponentDetailedListTextStatus,
      @NonNull TextView egaComponentDetailedListTitle,
      @NonNull ViewStub egaComponentDetailedListTitleInformation) {
    this.rootView = rootView;
    this.egaComponentDetailedListStatus = egaComponentDetailedListStatus;
    this.egaComponentDetailedListSubtitle = egaComponentDetailedListSubtitle;
    this.egaComponentDetailedListSubtitle2 = egaComponentDetailedListSubtitle2;
    this.egaComponentDetailedListSubtitle3 = egaComponentDetailedListSubtitle3;
    this.egaComponentDetailedListSubtitleInformation = egaComponentDetailedListSubtitleInformation;
    this.egaComponentDetailedListTextStatus = egaComponentDetailedListTextStatus;
    this.egaComponentDetailedListTitle = egaComponentDetailedListTitle;
    this.egaComponentDetailedListTitleInformation = egaComponentDetailedListTitleInformation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentDetailedListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A missing parent is rejected up front, because the layout's views are merged into it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_common_component_detailed_list, parent);
    // Searches the whole parent subtree, so ids already present in parent are matched too.
    return bind(parent);
  }

  @NonNull
  public static EgaCommonComponentDetailedListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Eight ids are checked, and all but the title must resolve to a ViewStub. An id that resolves
    // to a view of another type throws ClassCastException at the assignment instead of taking the
    // missing-id branch.
    missingId: {
      id = R.id.ega_component_detailed_list_status;
      ViewStub egaComponentDetailedListStatus = rootView.findViewById(id);
      if (egaComponentDetailedListStatus == null) {
        break missingId;
      }

      id = R.id.ega_component_detailed_list_subtitle;
      ViewStub egaComponentDetailedListSubtitle = rootView.findViewById(id);
      if (egaComponentDetailedListSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_component_detailed_list_subtitle2;
      ViewStub egaComponentDetailedListSubtitle2 = rootView.findViewById(id);
      if (egaComponentDetailedListSubtitle2 == null) {
        break missingId;
      }

      id = R.id.ega_component_detailed_list_subtitle3;
      ViewStub egaComponentDetailedListSubtitle3 = rootView.findViewById(id);
      if (egaComponentDetailedListSubtitle3 == null) {
        break missingId;
      }

      id = R.id.ega_component_detailed_list_subtitle_information;
      ViewStub egaComponentDetailedListSubtitleInformation = rootView.findViewById(id);
      if (egaComponentDetailedListSubtitleInformation == null) {
        break missingId;
      }

      id = R.id.ega_component_detailed_list_text_status;
      ViewStub egaComponentDetailedListTextStatus = rootView.findViewById(id);
      if (egaComponentDetailedListTextStatus == null) {
        break missingId;
      }

      id = R.id.ega_component_detailed_list_title;
      TextView egaComponentDetailedListTitle = rootView.findViewById(id);
      if (egaComponentDetailedListTitle == null) {
        break missingId;
      }

      id = R.id.ega_component_detailed_list_title_information;
      ViewStub egaComponentDetailedListTitleInformation = rootView.findViewById(id);
      if (egaComponentDetailedListTitleInformation == null) {
        break missingId;
      }

      // Every stub id must still be in the tree when bind runs, so binding has to happen before
      // any stub is inflated.
      return new EgaCommonComponentDetailedListBinding(rootView, egaComponentDetailedListStatus,
          egaComponentDetailedListSubtitle, egaComponentDetailedListSubtitle2,
          egaComponentDetailedListSubtitle3, egaComponentDetailedListSubtitleInformation,
          egaComponentDetailedListTextStatus, egaComponentDetailedListTitle,
          egaComponentDetailedListTitleInformation);
    }
    // The message names only the first missing id in check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
