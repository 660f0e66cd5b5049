/*
 * Binds the engine_consent_history_detail_activity layout, whose root is a header frame holding
 * one link text view. Bind reuses the root as the header field and looks up only the text view by
 * id. If that lookup fails, it throws a NullPointerException naming the missing id. The inflate
 * overloads differ only in whether a parent is used and whether the root is added to it.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiTextViewWebLink;

public final class EngineConsentHistoryDetailActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Refers to the root view, so getRoot and this field return the same view.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaConsentHistoryDetailsActivityHeader;

  @NonNull
  public final HuiTextViewWebLink egaConsentHistoryDetailsActivityText;

  private EngineConsentHistoryDetailActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame egaConsentHistoryDetailsActivityHeader,
      @NonNull HuiTextViewWebLink egaConsentHistoryDetailsActivityText) {
    this.rootView = rootView;
    this.egaConsentHistoryDetailsActivityHeader = egaConsentHistoryDetailsActivityHeader;
    this.egaConsentHistoryDetailsActivityText = egaConsentHistoryDetailsActivityText;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineConsentHistoryDetailActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineConsentHistoryDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated frame. With true, the inflater would return the
    // parent, and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.engine_consent_history_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineConsentHistoryDetailActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root cast comes before the text view lookup, so a wrong root type fails with
      // ClassCastException whether or not the text view exists.
      HuiActionHeaderViewFrame egaConsentHistoryDetailsActivityHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_consent_history_details_activity_text;
      HuiTextViewWebLink egaConsentHistoryDetailsActivityText = (HuiTextViewWebLink) rootView.findViewById(id);
      if (egaConsentHistoryDetailsActivityText == null) {
        break missingId;
      }

      return new EngineConsentHistoryDetailActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaConsentHistoryDetailsActivityHeader, egaConsentHistoryDetailsActivityText);
    }
    // id is only ever set to the text view's id, so that is the only name this message can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
