/*
 * Binds the detail-view header layout to typed fields, so callers reach the back and icon images,
 * the popup menu, the title, the two subtitles, and the second subtitle's container and icon
 * without repeating lookups. A binding comes either from bind on a view that already holds these
 * children or from inflate. inflate adds the layout's views into the given parent and then binds
 * that parent. bind looks each id up in a fixed order and fails on the first one that is absent,
 * so a returned binding has every field set.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;
import com.ibm.health.ui.popupmenu.EgaPopupMenu;

public final class EgaCommonDetailviewHeaderBinding implements ViewBinding {
  /**
   * Holds the view given to bind. After inflate this is the caller's parent, so getRoot returns
   * that parent rather than a view of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView egaDvhBack;

  @NonNull
  public final ImageView egaDvhIcon;

  @NonNull
  public final EgaPopupMenu egaDvhPopup;

  @NonNull
  public final TextView egaDvhSubtitle1;

  @NonNull
  public final TextView egaDvhSubtitle2;

  @NonNull
  public final LinearLayout egaDvhSubtitle2Container;

  @NonNull
  public final ImageView egaDvhSubtitle2Icon;

  @NonNull
  public final TextView egaDvhTitle;

  private EgaCommonDetailviewHeaderBinding(@NonNull View rootView, @NonNull ImageView egaDvhBack,
      @NonNull ImageView egaDvhIcon, @NonNull EgaPopupMenu egaDvhPopup,
      @NonNull TextView egaDvhSubtitle1, @NonNull TextView egaDvhSubtitle2,
      @NonNull LinearLayout egaDvhSubtitle2Container, @NonNull ImageView egaDvhSubtitle2Icon,
      @NonNull TextView egaDvhTitle) {
    this.rootView = rootView;
    this.egaDvhBack = egaDvhBack;
    this.egaDvhIcon = egaDvhIcon;
    this.egaDvhPopup = egaDvhPopup;
    this.egaDvhSubtitle1 = egaDvhSubtitle1;
    this.egaDvhSubtitle2 = egaDvhSubtitle2;
    this.egaDvhSubtitle2Container = egaDvhSubtitle2Container;
    this.egaDvhSubtitle2Icon = egaDvhSubtitle2Icon;
    this.egaDvhTitle = egaDvhTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches rootView and all its descendants. A null result breaks out of the labeled
   * block with id still set to the id just tried, so the code after the block can name that view.
   * For example, if the popup is absent, id holds R.id.ega_dvh_popup, and the back and icon
   * lookups have already succeeded.
   */
  @NonNull
  public static EgaCommonDetailviewHeaderBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ega_dvh_back;
      ImageView egaDvhBack = rootView.findViewById(id);
      if (egaDvhBack == null) {
        break missingId;
      }

      id = R.id.ega_dvh_icon;
      ImageView egaDvhIcon = rootView.findViewById(id);
      if (egaDvhIcon == null) {
        break missingId;
      }

      id = R.id.ega_dvh_popup;
      EgaPopupMenu egaDvhPopup = rootView.findViewById(id);
      if (egaDvhPopup == null) {
        break missingId;
      }

      id = R.id.ega_dvh_subtitle_1;
      TextView egaDvhSubtitle1 = rootView.findViewById(id);
      if (egaDvhSubtitle1 == null) {
        break missingId;
      }

      id = R.id.ega_dvh_subtitle_2;
      TextView egaDvhSubtitle2 = rootView.findViewById(id);
      if (egaDvhSubtitle2 == null) {
        break missingId;
      }

      id = R.id.ega_dvh_subtitle_2_container;
      LinearLayout egaDvhSubtitle2Container = rootView.findViewById(id);
      if (egaDvhSubtitle2Container == null) {
        break missingId;
      }

      id = R.id.ega_dvh_subtitle_2_icon;
      ImageView egaDvhSubtitle2Icon = rootView.findViewById(id);
      if (egaDvhSubtitle2Icon == null) {
        break missingId;
      }

      id = R.id.ega_dvh_title;
      TextView egaDvhTitle = rootView.findViewById(id);
      if (egaDvhTitle == null) {
        break missingId;
      }

      return new EgaCommonDetailviewHeaderBinding(rootView, egaDvhBack, egaDvhIcon, egaDvhPopup,
          egaDvhSubtitle1, egaDvhSubtitle2, egaDvhSubtitle2Container, egaDvhSubtitle2Icon,
          egaDvhTitle);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflating with a non-null root attaches the layout's views to parent, so bind is then run on
   * parent itself. A null parent is rejected first with an exception named after the argument.
   */
  @NonNull
  public static EgaCommonDetailviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ega_common_detailview_header, parent);
    return bind(parent);
  }
}
