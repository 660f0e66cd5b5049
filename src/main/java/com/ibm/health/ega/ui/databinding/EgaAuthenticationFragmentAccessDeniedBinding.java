/*
 * Gives typed access to the access-denied screen's views: a ScrollView root holding a content
 * TextView and a title TextView. Both inflate methods create the view tree and hand it to bind,
 * which can also be called directly on an existing view. bind resolves each child by id and builds
 * the binding only when both are found.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaAuthenticationFragmentAccessDeniedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView egaTextContent;

  @NonNull
  public final TextView egaTextTitle;

  private EgaAuthenticationFragmentAccessDeniedBinding(@NonNull final ScrollView rootView,
      @NonNull final TextView egaTextContent, @NonNull final TextView egaTextTitle) {
    this.rootView = rootView;
    this.egaTextContent = egaTextContent;
    this.egaTextTitle = egaTextTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAuthenticationFragmentAccessDeniedBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAuthenticationFragmentAccessDeniedBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the check below, so the same root is returned either way.
    final View root = inflater.inflate(R.layout.ega_authentication_fragment_access_denied, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAuthenticationFragmentAccessDeniedBinding bind(@NonNull final View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.egaTextContent;
      final TextView egaTextContent = rootView.findViewById(id);
      if (egaTextContent == null) {
        break missingId;
      }

      id = R.id.egaTextTitle;
      final TextView egaTextTitle = rootView.findViewById(id);
      if (egaTextTitle == null) {
        break missingId;
      }

      return new EgaAuthenticationFragmentAccessDeniedBinding((ScrollView) rootView, egaTextContent,
          egaTextTitle);
    }
    // Reached only through a break, so id holds the lookup that failed. For example, it holds the
    // title's id when egaTextContent exists but egaTextTitle does not.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
