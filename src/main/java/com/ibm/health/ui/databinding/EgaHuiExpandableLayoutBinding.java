/*
 * Binds the two views of the ega_hui_expandable_layout layout, a LinearLayout content area and a
 * title TextView, found under a parent the caller supplies. inflate attaches the layout's views
 * into that parent and binds the parent itself, so getRoot returns the parent. bind fails with a
 * NullPointerException that names the first absent id.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

/**
 * View binding for the ega_hui_expandable_layout layout.
 */
public final class EgaHuiExpandableLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout egaExpandableContent;

  @NonNull
  public final TextView egaTitle;

  private EgaHuiExpandableLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout egaExpandableContent, @NonNull TextView egaTitle) {
    this.rootView = rootView;
    this.egaExpandableContent = egaExpandableContent;
    this.egaTitle = egaTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiExpandableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here, before inflation, with the message parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_hui_expandable_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static EgaHuiExpandableLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The content view is looked up before the title, so when both are absent the message names
    // ega_expandable_content.
    missingId: {
      id = R.id.ega_expandable_content;
      LinearLayout egaExpandableContent = rootView.findViewById(id);
      if (egaExpandableContent == null) {
        break missingId;
      }

      id = R.id.ega_title;
      TextView egaTitle = rootView.findViewById(id);
      if (egaTitle == null) {
        break missingId;
      }

      return new EgaHuiExpandableLayoutBinding(rootView, egaExpandableContent, egaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
