/*
 * Binds a ConstraintLayout-rooted section with a title, a new-badge label, a Barrier, and a
 * ListView inside a RelativeLayout container. inflate produces the tree and hands it to bind,
 * which resolves each child by id in a fixed order and throws on the first one missing, naming it.
 * engineSectionPromotionContainer is the root itself, so it is the only field not looked up. An
 * instance holds only these references.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;

public final class EngineHuiSectionPromotionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that is still a View, so findViewById returns it just
   * like the other children.
   */
  @NonNull
  public final Barrier engineSectionPromotionBarrier;

  /**
   * The same object as rootView, so the two fields are interchangeable.
   */
  @NonNull
  public final ConstraintLayout engineSectionPromotionContainer;

  @NonNull
  public final ListView engineSectionPromotionList;

  @NonNull
  public final RelativeLayout engineSectionPromotionListContainer;

  @NonNull
  public final TextView engineSectionPromotionNewBadge;

  @NonNull
  public final TextView engineSectionPromotionTitle;

  private EngineHuiSectionPromotionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier engineSectionPromotionBarrier,
      @NonNull ConstraintLayout engineSectionPromotionContainer,
      @NonNull ListView engineSectionPromotionList,
      @NonNull RelativeLayout engineSectionPromotionListContainer,
      @NonNull TextView engineSectionPromotionNewBadge,
      @NonNull TextView engineSectionPromotionTitle) {
    this.rootView = rootView;
    this.engineSectionPromotionBarrier = engineSectionPromotionBarrier;
    this.engineSectionPromotionContainer = engineSectionPromotionContainer;
    this.engineSectionPromotionList = engineSectionPromotionList;
    this.engineSectionPromotionListContainer = engineSectionPromotionListContainer;
    this.engineSectionPromotionNewBadge = engineSectionPromotionNewBadge;
    this.engineSectionPromotionTitle = engineSectionPromotionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineHuiSectionPromotionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineHuiSectionPromotionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching is done by addView below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.engine_hui_section_promotion_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineHuiSectionPromotionFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Example: if only the list container is missing, the barrier and list lookups pass, id
      // becomes engine_section_promotion_list_container, that lookup returns null, and the break
      // reports this name; the badge and title are never searched.
      id = R.id.engine_section_promotion_barrier;
      Barrier engineSectionPromotionBarrier = rootView.findViewById(id);
      if (engineSectionPromotionBarrier == null) {
        break missingId;
      }

      // id still holds the barrier id here, but it is overwritten before the next lookup, so a
      // later failure never reports the barrier by mistake.
      ConstraintLayout engineSectionPromotionContainer = (ConstraintLayout) rootView;

      id = R.id.engine_section_promotion_list;
      ListView engineSectionPromotionList = rootView.findViewById(id);
      if (engineSectionPromotionList == null) {
        break missingId;
      }

      id = R.id.engine_section_promotion_list_container;
      RelativeLayout engineSectionPromotionListContainer = rootView.findViewById(id);
      if (engineSectionPromotionListContainer == null) {
        break missingId;
      }

      id = R.id.engine_section_promotion_new_badge;
      TextView engineSectionPromotionNewBadge = rootView.findViewById(id);
      if (engineSectionPromotionNewBadge == null) {
        break missingId;
      }

      id = R.id.engine_section_promotion_title;
      TextView engineSectionPromotionTitle = rootView.findViewById(id);
      if (engineSectionPromotionTitle == null) {
        break missingId;
      }

      // The casts here and on the container run only after all lookups succeed; a root of the
      // wrong type fails with ClassCastException, not with the missing-view error.
      return new EngineHuiSectionPromotionFragmentBinding((ConstraintLayout) rootView,
          engineSectionPromotionBarrier, engineSectionPromotionContainer, engineSectionPromotionList,
          engineSectionPromotionListContainer, engineSectionPromotionNewBadge,
          engineSectionPromotionTitle);
    }
    // getResourceName makes the message name the view instead of giving its raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
