/*
 * Provides a typed reference to the single title text view of the section title layout. inflate
 * adds the layout's views to a required parent and binds that parent. bind then either finds the
 * one id or throws an exception naming it.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonComponentSectionTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView egaComponentSectionTitle;

  private EgaCommonComponentSectionTitleBinding(@NonNull View rootView,
      @NonNull TextView egaComponentSectionTitle) {
    this.rootView = rootView;
    this.egaComponentSectionTitle = egaComponentSectionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentSectionTitleBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a failure here can only report the section title id.
    missingId: {
      id = R.id.ega_component_section_title;
      TextView egaComponentSectionTitle = rootView.findViewById(id);
      if (egaComponentSectionTitle == null) {
        break missingId;
      }

      return new EgaCommonComponentSectionTitleBinding(rootView, egaComponentSectionTitle);
    }
    // The resource lookup gives a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonComponentSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails immediately with the message "parent", because the views must be
    // attached there to be found.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_common_component_section_title, parent);
    return EgaCommonComponentSectionTitleBinding.bind(parent);
  }
}
