/*
 * Wraps a progress stage layout that is inflated straight into a caller's parent, so the binding's
 * root is that parent and not a new view. inflate adds the layout's children to the parent and
 * then passes the parent to bind. bind finds seven required views by ID and keeps them in final
 * fields. It can also be called alone on any view tree that already holds those IDs. The first ID
 * that is not found stops the lookup and is reported by name in a NullPointerException.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

/**
 * Handles view binding for ega_progress_stage.xml
 */
public final class EgaProgressStageBinding implements ViewBinding {
  /**
   * Either the parent given to inflate or the view given to bind; getRoot returns it as is.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView egaProgressStageCardView;

  @NonNull
  public final Guideline egaProgressStageGuideline;

  @NonNull
  public final ImageView egaProgressStageIcon;

  @NonNull
  public final ProgressBar egaProgressStageProgressBar;

  @NonNull
  public final TextView egaProgressStageProgressLabel;

  @NonNull
  public final TextView egaProgressStageSubtitle;

  @NonNull
  public final TextView egaProgressStageTitle;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so no field of a built
   * binding is null.
   */
  private EgaProgressStageBinding(@NonNull View rootView,
      @NonNull CardView egaProgressStageCardView, @NonNull Guideline egaProgressStageGuideline,
      @NonNull ImageView egaProgressStageIcon, @NonNull ProgressBar egaProgressStageProgressBar,
      @NonNull TextView egaProgressStageProgressLabel, @NonNull TextView egaProgressStageSubtitle,
      @NonNull TextView egaProgressStageTitle) {
    this.rootView = rootView;
    this.egaProgressStageCardView = egaProgressStageCardView;
    this.egaProgressStageGuideline = egaProgressStageGuideline;
    this.egaProgressStageIcon = egaProgressStageIcon;
    this.egaProgressStageProgressBar = egaProgressStageProgressBar;
    this.egaProgressStageProgressLabel = egaProgressStageProgressLabel;
    this.egaProgressStageSubtitle = egaProgressStageSubtitle;
    this.egaProgressStageTitle = egaProgressStageTitle;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaProgressStageBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // A failed lookup breaks out of this labeled block instead of returning, so code after the
    // block runs only when a view is missing. The lookups run in a fixed order, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.ega_progress_stage_card_view;
      CardView egaProgressStageCardView = rootView.findViewById(id);
      if (egaProgressStageCardView == null) {
        break missingId;
      }

      id = R.id.ega_progress_stage_guideline;
      Guideline egaProgressStageGuideline = rootView.findViewById(id);
      if (egaProgressStageGuideline == null) {
        break missingId;
      }

      id = R.id.ega_progress_stage_icon;
      ImageView egaProgressStageIcon = rootView.findViewById(id);
      if (egaProgressStageIcon == null) {
        break missingId;
      }

      id = R.id.ega_progress_stage_progress_bar;
      ProgressBar egaProgressStageProgressBar = rootView.findViewById(id);
      if (egaProgressStageProgressBar == null) {
        break missingId;
      }

      id = R.id.ega_progress_stage_progress_label;
      TextView egaProgressStageProgressLabel = rootView.findViewById(id);
      if (egaProgressStageProgressLabel == null) {
        break missingId;
      }

      id = R.id.ega_progress_stage_subtitle;
      TextView egaProgressStageSubtitle = rootView.findViewById(id);
      if (egaProgressStageSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_progress_stage_title;
      TextView egaProgressStageTitle = rootView.findViewById(id);
      if (egaProgressStageTitle == null) {
        break missingId;
      }

      return new EgaProgressStageBinding(rootView, egaProgressStageCardView,
          egaProgressStageGuideline, egaProgressStageIcon, egaProgressStageProgressBar,
          egaProgressStageProgressLabel, egaProgressStageSubtitle, egaProgressStageTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, such as the name
    // ending in id/ega_progress_stage_icon when the icon was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaProgressStageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent becomes the root, so a null parent is rejected here with a named message.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this two-argument inflate attaches the layout's views to it. The
    // returned view is ignored because the parent itself is searched next.
    inflater.inflate(R.layout.ega_progress_stage, parent);
    return bind(parent);
  }
}
