/*
 * Binds the full-screen paragraph layout, a title and a body text. inflate requires a parent, adds
 * the layout's views into it, and binds that parent. bind resolves the two text views, text first
 * and then title, and throws naming whichever is missing first.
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

public final class EgaCommonComponentFsParagraphBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView egaComponentFsParagraphText;

  @NonNull
  public final TextView egaComponentFsParagraphTitle;

  private EgaCommonComponentFsParagraphBinding(@NonNull View rootView,
      @NonNull TextView egaComponentFsParagraphText,
      @NonNull TextView egaComponentFsParagraphTitle) {
    this.rootView = rootView;
    this.egaComponentFsParagraphText = egaComponentFsParagraphText;
    this.egaComponentFsParagraphTitle = egaComponentFsParagraphTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentFsParagraphBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    // The body text is looked up before the title. If both are absent, only the text id appears in
    // the exception message.
    missingId: {
      id = R.id.ega_component_fs_paragraph_text;
      TextView egaComponentFsParagraphText = rootView.findViewById(id);
      if (egaComponentFsParagraphText == null) {
        break missingId;
      }

      id = R.id.ega_component_fs_paragraph_title;
      TextView egaComponentFsParagraphTitle = rootView.findViewById(id);
      if (egaComponentFsParagraphTitle == null) {
        break missingId;
      }

      return new EgaCommonComponentFsParagraphBinding(rootView, egaComponentFsParagraphText,
          egaComponentFsParagraphTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonComponentFsParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // No attach flag is given, so with a non-null parent the inflater attaches the views at once.
    // Calling this twice on the same parent adds the views twice, and the second bind finds the
    // first copy.
    inflater.inflate(R.layout.ega_common_component_fs_paragraph, parent);
    return bind(parent);
  }
}
