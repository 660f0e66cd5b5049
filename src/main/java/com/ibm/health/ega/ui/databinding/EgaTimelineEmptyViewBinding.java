/*
 * Binds the ega_timeline_empty_view layout, whose root is a HuiEmptyList.
 * egaTimelineEmptyContainer is that same root rather than a separate child. bind therefore needs
 * no id lookups and only guards against a null view before casting.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiEmptyList;

public final class EgaTimelineEmptyViewBinding implements ViewBinding {
  @NonNull
  private final HuiEmptyList rootView;

  /**
   * Always the same instance as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final HuiEmptyList egaTimelineEmptyContainer;

  private EgaTimelineEmptyViewBinding(@NonNull HuiEmptyList rootView,
      @NonNull HuiEmptyList egaTimelineEmptyContainer) {
    this.rootView = rootView;
    this.egaTimelineEmptyContainer = egaTimelineEmptyContainer;
  }

  @Override
  @NonNull
  public HuiEmptyList getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaTimelineEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaTimelineEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_timeline_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaTimelineEmptyViewBinding bind(@NonNull View rootView) {
    // An explicit check is needed because the cast below accepts null, which would otherwise yield
    // a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so this cast also requires the layout root to be a
    // HuiEmptyList.
    HuiEmptyList egaTimelineEmptyContainer = (HuiEmptyList) rootView;

    return new EgaTimelineEmptyViewBinding((HuiEmptyList) rootView, egaTimelineEmptyContainer);
  }
}
