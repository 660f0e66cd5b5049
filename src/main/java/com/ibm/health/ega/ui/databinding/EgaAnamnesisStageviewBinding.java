/*
 * Binds the anamnesis stage view layout to its header text, header title and progress stage views.
 * Both inflate methods inflate without attaching, add the root to the parent only if asked, and
 * pass it to bind. bind resolves the three children in order and throws a NullPointerException
 * naming the first missing identifier.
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

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiProgressStage;

public final class EgaAnamnesisStageviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView egaAnamnesisHeaderText;

  @NonNull
  public final TextView egaAnamnesisHeaderTitle;

  @NonNull
  public final HuiProgressStage egaProgressStage;

  private EgaAnamnesisStageviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView egaAnamnesisHeaderText, @NonNull TextView egaAnamnesisHeaderTitle,
      @NonNull HuiProgressStage egaProgressStage) {
    this.rootView = rootView;
    this.egaAnamnesisHeaderText = egaAnamnesisHeaderText;
    this.egaAnamnesisHeaderTitle = egaAnamnesisHeaderTitle;
    this.egaProgressStage = egaProgressStage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisStageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisStageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs; a non-null
    // parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.ega_anamnesis_stageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisStageviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets any failed lookup jump straight to the shared error path below, so
    // the binding is never built with a missing view.
    missingId: {
      id = R.id.ega_anamnesis_header_text;
      TextView egaAnamnesisHeaderText = rootView.findViewById(id);
      if (egaAnamnesisHeaderText == null) {
        break missingId;
      }

      id = R.id.ega_anamnesis_header_title;
      TextView egaAnamnesisHeaderTitle = rootView.findViewById(id);
      if (egaAnamnesisHeaderTitle == null) {
        break missingId;
      }

      id = R.id.ega_progress_stage;
      HuiProgressStage egaProgressStage = rootView.findViewById(id);
      if (egaProgressStage == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded; the root must also be a
      // LinearLayout, or the cast fails.
      return new EgaAnamnesisStageviewBinding((LinearLayout) rootView, egaAnamnesisHeaderText,
          egaAnamnesisHeaderTitle, egaProgressStage);
    }
    // getResourceName turns the stored identifier back into its name, so a missing progress stage
    // gives a message ending in id/ega_progress_stage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
