/*
 * Keeps direct references to the icon button and name text of one service type item, whose root is
 * a LinearLayout. inflate builds the item from the layout resource and passes it to bind, which
 * finds both children by id and throws a NullPointerException naming the first one missing.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ibm.health.ega.ui.R;

public final class EgaHomeItemServiceTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton egaFbServiceIcon;

  @NonNull
  public final TextView egaTvServiceName;

  private EgaHomeItemServiceTypeBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton egaFbServiceIcon, @NonNull TextView egaTvServiceName) {
    this.rootView = rootView;
    this.egaFbServiceIcon = egaFbServiceIcon;
    this.egaTvServiceName = egaTvServiceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHomeItemServiceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the item's root gets no LayoutParams from a container at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHomeItemServiceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the item root itself; parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.ega_home_item_service_type, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHomeItemServiceTypeBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    // The icon is checked before the name, so if both are missing only the icon id appears in the
    // error.
    missingId: {
      id = R.id.ega_fbServiceIcon;
      FloatingActionButton egaFbServiceIcon = rootView.findViewById(id);
      if (egaFbServiceIcon == null) {
        break missingId;
      }

      id = R.id.ega_tvServiceName;
      TextView egaTvServiceName = rootView.findViewById(id);
      if (egaTvServiceName == null) {
        break missingId;
      }

      // The LinearLayout cast runs after both lookups and throws ClassCastException for a root of
      // another type.
      return new EgaHomeItemServiceTypeBinding((LinearLayout) rootView, egaFbServiceIcon,
          egaTvServiceName);
    }
    // getResourceName gives the package:type/entry name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
