/*
 * Binds the medication plan screen: back and save images, a title, a popup menu and a WebView
 * inside a LinearLayout root. The inflate methods build the tree and pass it to bind, which finds
 * each child by id, casts the root once, and hands every view to the constructor. If an id is
 * absent, bind stops at the first one in its lookup order and throws a NullPointerException naming
 * it.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.popupmenu.EgaPopupMenu;

public final class EpaMedicationPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView epaDvhBack;

  @NonNull
  public final EgaPopupMenu epaDvhPopup;

  @NonNull
  public final ImageView epaDvhSave;

  @NonNull
  public final TextView epaDvhTitle;

  /**
   * Not found by id: bind sets it to the root, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout epaMedicationPlanContainer;

  @NonNull
  public final WebView epaMedicationPlanWebview;

  private EpaMedicationPlanBinding(@NonNull LinearLayout rootView, @NonNull ImageView epaDvhBack,
      @NonNull EgaPopupMenu epaDvhPopup, @NonNull ImageView epaDvhSave,
      @NonNull TextView epaDvhTitle, @NonNull LinearLayout epaMedicationPlanContainer,
      @NonNull WebView epaMedicationPlanWebview) {
    this.rootView = rootView;
    this.epaDvhBack = epaDvhBack;
    this.epaDvhPopup = epaDvhPopup;
    this.epaDvhSave = epaDvhSave;
    this.epaDvhTitle = epaDvhTitle;
    this.epaMedicationPlanContainer = epaMedicationPlanContainer;
    this.epaMedicationPlanWebview = epaMedicationPlanWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaMedicationPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaMedicationPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added after inflating, so the returned view is the layout root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.epa_medication_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaMedicationPlanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in alphabetical id order, so if both the title and the WebView are missing, the
    // message names the title.
    missingId: {
      id = R.id.epa_dvh_back;
      ImageView epaDvhBack = rootView.findViewById(id);
      if (epaDvhBack == null) {
        break missingId;
      }

      id = R.id.epa_dvh_popup;
      EgaPopupMenu epaDvhPopup = rootView.findViewById(id);
      if (epaDvhPopup == null) {
        break missingId;
      }

      id = R.id.epa_dvh_save;
      ImageView epaDvhSave = rootView.findViewById(id);
      if (epaDvhSave == null) {
        break missingId;
      }

      id = R.id.epa_dvh_title;
      TextView epaDvhTitle = rootView.findViewById(id);
      if (epaDvhTitle == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException before the WebView is searched for.
      LinearLayout epaMedicationPlanContainer = (LinearLayout) rootView;

      id = R.id.epa_medication_plan_webview;
      WebView epaMedicationPlanWebview = rootView.findViewById(id);
      if (epaMedicationPlanWebview == null) {
        break missingId;
      }

      return new EpaMedicationPlanBinding((LinearLayout) rootView, epaDvhBack, epaDvhPopup,
          epaDvhSave, epaDvhTitle, epaMedicationPlanContainer, epaMedicationPlanWebview);
    }
    // Turns the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
