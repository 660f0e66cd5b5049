/*
 * Builds a typed handle over the consent fragment layout, whose root must be a LinearLayout
 * holding a checkbox, a content container, a header and a nested scroll view. Either inflate
 * overload inflates the layout detached and then calls bind. bind looks up each required child by
 * ID and builds the handle only once every lookup has succeeded. layoutInserPoint is not a child:
 * it is the root itself under a second name.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsCheckbox;
import com.ibm.health.ui.HuiFsHeader;

public final class EgaConsentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiFsCheckbox egaConsentCheckbox;

  @NonNull
  public final LinearLayout egaConsentContentContainer;

  @NonNull
  public final HuiFsHeader egaConsentHeader;

  @NonNull
  public final NestedScrollView egaConsentNestedScrollView;

  @NonNull
  public final LinearLayout layoutInserPoint;

  private EgaConsentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HuiFsCheckbox egaConsentCheckbox,
      @NonNull LinearLayout egaConsentContentContainer, @NonNull HuiFsHeader egaConsentHeader,
      @NonNull NestedScrollView egaConsentNestedScrollView,
      @NonNull LinearLayout layoutInserPoint) {
    this.rootView = rootView;
    this.egaConsentCheckbox = egaConsentCheckbox;
    this.egaConsentContentContainer = egaConsentContentContainer;
    this.egaConsentHeader = egaConsentHeader;
    this.egaConsentNestedScrollView = egaConsentNestedScrollView;
    this.layoutInserPoint = layoutInserPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaConsentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaConsentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_consent_fragment, parent, false);
    // The parent passed above only shapes the root's layout parameters. The view is attached here
    // when attachToParent is true, so a null parent is allowed only when that flag is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaConsentFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before checking the result, and the first null breaks out of
    // this block to the throw below. For example, if the checkbox is found but the content
    // container is not, id still holds ega_consent_content_container, and that is the name
    // reported. Later views are not looked up after a miss.
    missingId: {
      id = R.id.ega_consent_checkbox;
      HuiFsCheckbox egaConsentCheckbox = rootView.findViewById(id);
      if (egaConsentCheckbox == null) {
        break missingId;
      }

      id = R.id.ega_consent_content_container;
      LinearLayout egaConsentContentContainer = rootView.findViewById(id);
      if (egaConsentContentContainer == null) {
        break missingId;
      }

      id = R.id.ega_consent_header;
      HuiFsHeader egaConsentHeader = rootView.findViewById(id);
      if (egaConsentHeader == null) {
        break missingId;
      }

      id = R.id.ega_consent_nested_scroll_view;
      NestedScrollView egaConsentNestedScrollView = rootView.findViewById(id);
      if (egaConsentNestedScrollView == null) {
        break missingId;
      }

      // Casting the root again here gives the same object as getRoot(), so views added through
      // layoutInserPoint land directly in the root LinearLayout.
      LinearLayout layoutInserPoint = (LinearLayout) rootView;

      return new EgaConsentFragmentBinding((LinearLayout) rootView, egaConsentCheckbox,
          egaConsentContentContainer, egaConsentHeader, egaConsentNestedScrollView,
          layoutInserPoint);
    }
    // This is reached only through a break, so id always names a view that findViewById returned
    // null for; its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
