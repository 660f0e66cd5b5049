/*
 * Exposes nine child views of the detail stage layout: a CardView, a ConstraintLayout Group, a
 * Guideline, a headline and two subtitle TextViews, an add ImageButton, a success ImageView and a
 * plain separator View. inflate merges the layout into a required parent and binds against that
 * parent, which becomes the root returned by getRoot. bind checks the ids in a fixed order and
 * stops at the first one that is absent. It reports only that id, even when later ones are missing
 * too.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonComponentDetailStageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView egaCardView;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so changing this
   * field's visibility affects all of its members together.
   */
  @NonNull
  public final Group egaDetailStageGroupActionAdd;

  /**
   * A Guideline only positions other views inside a ConstraintLayout and draws nothing; moving it
   * moves every view constrained to it.
   */
  @NonNull
  public final Guideline egaDetailStageGuideline;

  @NonNull
  public final TextView egaDetailStageHeadline;

  @NonNull
  public final ImageButton egaDetailStageImageAdd;

  @NonNull
  public final ImageView egaDetailStageImageSuccess;

  /**
   * Typed only as View, so no widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final View egaDetailStageImageVerticalSeparator;

  @NonNull
  public final TextView egaDetailStageSubtitle1;

  @NonNull
  public final TextView egaDetailStageSubtitle2;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, so each
   * public field is set and never null.
   */
  private EgaCommonComponentDetailStageBinding(@NonNull View rootView,
      @NonNull CardView egaCardView, @NonNull Group egaDetailStageGroupActionAdd,
      @NonNull Guideline egaDetailStageGuideline, @NonNull TextView egaDetailStageHeadline,
      @NonNull ImageButton egaDetailStageImageAdd, @NonNull ImageView egaDetailStageImageSuccess,
      @NonNull View egaDetailStageImageVerticalSeparator, @NonNull TextView egaDetailStageSubtitle1,
      @NonNull TextView egaDetailStageSubtitle2) {
    this.rootView = rootView;
    this.egaCardView = egaCardView;
    this.egaDetailStageGroupActionAdd = egaDetailStageGroupActionAdd;
    this.egaDetailStageGuideline = egaDetailStageGuideline;
    this.egaDetailStageHeadline = egaDetailStageHeadline;
    this.egaDetailStageImageAdd = egaDetailStageImageAdd;
    this.egaDetailStageImageSuccess = egaDetailStageImageSuccess;
    this.egaDetailStageImageVerticalSeparator = egaDetailStageImageVerticalSeparator;
    this.egaDetailStageSubtitle1 = egaDetailStageSubtitle1;
    this.egaDetailStageSubtitle2 = egaDetailStageSubtitle2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentDetailStageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent there is nothing to merge the layout into, so a null parent is rejected
    // before inflation.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_common_component_detail_stage, parent);
    // The parent, not a new view, is bound and later returned by getRoot.
    return bind(parent);
  }

  @NonNull
  public static EgaCommonComponentDetailStageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in this order: card view, group, guideline, headline, add button, success image,
    // separator, subtitle1, subtitle2. For instance, if both the headline and subtitle2 are
    // missing, the exception names only the headline.
    missingId: {
      id = R.id.ega_card_view;
      CardView egaCardView = rootView.findViewById(id);
      if (egaCardView == null) {
        break missingId;
      }

      id = R.id.ega_detail_stage_group_action_add;
      Group egaDetailStageGroupActionAdd = rootView.findViewById(id);
      if (egaDetailStageGroupActionAdd == null) {
        break missingId;
      }

      id = R.id.ega_detail_stage_guideline;
      Guideline egaDetailStageGuideline = rootView.findViewById(id);
      if (egaDetailStageGuideline == null) {
        break missingId;
      }

      id = R.id.ega_detail_stage_headline;
      TextView egaDetailStageHeadline = rootView.findViewById(id);
      if (egaDetailStageHeadline == null) {
        break missingId;
      }

      id = R.id.ega_detail_stage_image_add;
      ImageButton egaDetailStageImageAdd = rootView.findViewById(id);
      if (egaDetailStageImageAdd == null) {
        break missingId;
      }

      id = R.id.ega_detail_stage_image_success;
      ImageView egaDetailStageImageSuccess = rootView.findViewById(id);
      if (egaDetailStageImageSuccess == null) {
        break missingId;
      }

      id = R.id.ega_detail_stage_image_vertical_separator;
      View egaDetailStageImageVerticalSeparator = rootView.findViewById(id);
      if (egaDetailStageImageVerticalSeparator == null) {
        break missingId;
      }

      id = R.id.ega_detail_stage_subtitle1;
      TextView egaDetailStageSubtitle1 = rootView.findViewById(id);
      if (egaDetailStageSubtitle1 == null) {
        break missingId;
      }

      id = R.id.ega_detail_stage_subtitle2;
      TextView egaDetailStageSubtitle2 = rootView.findViewById(id);
      if (egaDetailStageSubtitle2 == null) {
        break missingId;
      }

      return new EgaCommonComponentDetailStageBinding(rootView, egaCardView,
          egaDetailStageGroupActionAdd, egaDetailStageGuideline, egaDetailStageHeadline,
          egaDetailStageImageAdd, egaDetailStageImageSuccess, egaDetailStageImageVerticalSeparator,
          egaDetailStageSubtitle1, egaDetailStageSubtitle2);
    }
    // If id is not a known resource, getResourceName throws Resources.NotFoundException, and that
    // exception escapes instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
