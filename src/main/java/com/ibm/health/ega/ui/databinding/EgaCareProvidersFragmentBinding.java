/*
 * Binds the care providers layout, a LinearLayout root with one FrameLayout list container, so
 * callers can put content into that container through a typed field. Both inflate overloads end in
 * bind, which finds the container or throws a NullPointerException naming its ID.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

/**
 * The binding of the ega_care_providers_fragment layout file
 */
public final class EgaCareProvidersFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById finds this anywhere below the root by ID, not only among the root's direct
   * children.
   */
  @NonNull
  public final FrameLayout egaCareProviderListContainer;

  private EgaCareProvidersFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout egaCareProviderListContainer) {
    this.rootView = rootView;
    this.egaCareProviderListContainer = egaCareProviderListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCareProvidersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCareProvidersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached below only if attachToParent is set, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_care_providers_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCareProvidersFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID when leaving the block.
    int id;
    missingId: {
      id = R.id.ega_care_provider_list_container;
      FrameLayout egaCareProviderListContainer = rootView.findViewById(id);
      if (egaCareProviderListContainer == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed, even though only the
      // container was looked up.
      return new EgaCareProvidersFragmentBinding((LinearLayout) rootView,
          egaCareProviderListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
