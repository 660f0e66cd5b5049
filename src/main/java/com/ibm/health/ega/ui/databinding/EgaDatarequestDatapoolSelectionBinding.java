/*
 * Gives typed access to the data-pool selection layout: a LinearLayout root holding a description
 * paragraph, a title header and a RecyclerView. Inflation runs through bind, which checks that the
 * description, title and recycler exist in that order before constructing the binding.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;
import com.ibm.health.ui.HuiFsParagraph;

public final class EgaDatarequestDatapoolSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiFsParagraph egaDatapoolChoiceDescription;

  @NonNull
  public final HuiFsHeader egaDatapoolChoiceTitle;

  @NonNull
  public final RecyclerView egaDatapoolSelectionRecycler;

  private EgaDatarequestDatapoolSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull HuiFsParagraph egaDatapoolChoiceDescription,
      @NonNull HuiFsHeader egaDatapoolChoiceTitle,
      @NonNull RecyclerView egaDatapoolSelectionRecycler) {
    this.rootView = rootView;
    this.egaDatapoolChoiceDescription = egaDatapoolChoiceDescription;
    this.egaDatapoolChoiceTitle = egaDatapoolChoiceTitle;
    this.egaDatapoolSelectionRecycler = egaDatapoolSelectionRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDatarequestDatapoolSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDatarequestDatapoolSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. The explicit addView below does the
    // attaching, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.ega_datarequest_datapool_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDatarequestDatapoolSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID just searched. For example, a
    // layout with a description but no title stops at ega_datapool_choice_title, and the recycler
    // is never looked up.
    missingId: {
      id = R.id.ega_datapool_choice_description;
      HuiFsParagraph egaDatapoolChoiceDescription = rootView.findViewById(id);
      if (egaDatapoolChoiceDescription == null) {
        break missingId;
      }

      id = R.id.ega_datapool_choice_title;
      HuiFsHeader egaDatapoolChoiceTitle = rootView.findViewById(id);
      if (egaDatapoolChoiceTitle == null) {
        break missingId;
      }

      id = R.id.ega_datapool_selection_recycler;
      RecyclerView egaDatapoolSelectionRecycler = rootView.findViewById(id);
      if (egaDatapoolSelectionRecycler == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups succeeded.
      return new EgaDatarequestDatapoolSelectionBinding((LinearLayout) rootView,
          egaDatapoolChoiceDescription, egaDatapoolChoiceTitle, egaDatapoolSelectionRecycler);
    }
    // The exception names the first missing view, using the resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
