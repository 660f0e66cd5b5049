/*
 * Binds the centered toolbar layout, a Toolbar root with a title TextView, giving callers typed
 * access to both. The inflate overloads inflate the layout and pass the root to bind. bind uses
 * the root itself as the toolbar and looks up only the title by ID, throwing a
 * NullPointerException that names the ID if the title is absent.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaToolbarCenteredBinding implements ViewBinding {

  @NonNull
  private final Toolbar rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final Toolbar egaToolbar;

  @NonNull
  public final TextView egaToolbarTitle;

  private EgaToolbarCenteredBinding(@NonNull Toolbar rootView, @NonNull Toolbar egaToolbar,
      @NonNull TextView egaToolbarTitle) {
    this.rootView = rootView;
    this.egaToolbar = egaToolbar;
    this.egaToolbarTitle = egaToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaToolbarCenteredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaToolbarCenteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, addView attaches the view and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ega_toolbar_centered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaToolbarCenteredBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as the toolbar instead of being looked up, so this step cannot break
      // out. It throws ClassCastException if the root is not an androidx Toolbar.
      Toolbar egaToolbar = (Toolbar) rootView;

      id = R.id.ega_toolbar_title;
      TextView egaToolbarTitle = rootView.findViewById(id);
      if (egaToolbarTitle == null) {
        break missingId;
      }

      return new EgaToolbarCenteredBinding((Toolbar) rootView, egaToolbar, egaToolbarTitle);
    }
    // Reached only when the title lookup returns null, so id names the title view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
