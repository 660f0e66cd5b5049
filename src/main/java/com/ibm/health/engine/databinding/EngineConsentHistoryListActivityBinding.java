/*
 * Binds the engine_consent_history_list_activity layout, which has a header frame at the root and
 * a RecyclerView inside it. Bind takes the header straight from the root and finds the recycler by
 * id. If the recycler is absent, it throws with the id's resource name, so an instance always
 * holds both views.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EngineConsentHistoryListActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Same view as rootView; bind casts the root once for each field.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaConsentHistoryHeader;

  @NonNull
  public final RecyclerView egaConsentsHistoryRecycler;

  private EngineConsentHistoryListActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame egaConsentHistoryHeader,
      @NonNull RecyclerView egaConsentsHistoryRecycler) {
    this.rootView = rootView;
    this.egaConsentHistoryHeader = egaConsentHistoryHeader;
    this.egaConsentsHistoryRecycler = egaConsentsHistoryRecycler;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineConsentHistoryListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineConsentHistoryListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated frame as the root for bind. The parent, when given, only shapes the
    // root's layout parameters until addView below.
    View root = inflater.inflate(R.layout.engine_consent_history_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineConsentHistoryListActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      HuiActionHeaderViewFrame egaConsentHistoryHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_consents_history_recycler;
      // This is the only lookup, so the only failure the error path can report is a missing
      // ega_consents_history_recycler.
      RecyclerView egaConsentsHistoryRecycler = (RecyclerView) rootView.findViewById(id);
      if (egaConsentsHistoryRecycler == null) {
        break missingId;
      }

      // Second cast of the same root; it cannot fail once the header cast above has succeeded.
      return new EngineConsentHistoryListActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaConsentHistoryHeader, egaConsentsHistoryRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
