/*
 * Binds the dv highlight layout's title and text TextViews after merging that layout into a
 * caller's parent. inflate requires parent, inflates into it and binds the parent, so getRoot
 * returns that container. bind checks the text id first and then the title id. The first id not
 * found is reported in a NullPointerException.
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

public final class EgaCommonComponentDvHighlightBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView egaComponentDvHighlightText;

  @NonNull
  public final TextView egaComponentDvHighlightTitle;

  private EgaCommonComponentDvHighlightBinding(@NonNull View rootView,
      @NonNull TextView egaComponentDvHighlightText,
      @NonNull TextView egaComponentDvHighlightTitle) {
    this.rootView = rootView;
    this.egaComponentDvHighlightText = egaComponentDvHighlightText;
    this.egaComponentDvHighlightTitle = egaComponentDvHighlightTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentDvHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required; a null value fails here with the message parent before anything is
    // inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so the layout's views become children of parent
    // immediately.
    inflater.inflate(R.layout.ega_common_component_dv_highlight, parent);
    // Binds parent, so lookups cover every view under parent, not only the ones just added.
    return bind(parent);
  }

  @NonNull
  public static EgaCommonComponentDvHighlightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The text id is tried before the title id. With both missing, the message names the text
    // view.
    missingId: {
      id = R.id.ega_component_dv_highlight_text;
      TextView egaComponentDvHighlightText = rootView.findViewById(id);
      if (egaComponentDvHighlightText == null) {
        break missingId;
      }

      id = R.id.ega_component_dv_highlight_title;
      TextView egaComponentDvHighlightTitle = rootView.findViewById(id);
      if (egaComponentDvHighlightTitle == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View holding both ids is accepted.
      return new EgaCommonComponentDvHighlightBinding(rootView, egaComponentDvHighlightText,
          egaComponentDvHighlightTitle);
    }
    // Reports only the id that stopped the checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
