/*
 * Binds the checkup group layout, whose root is a header view frame containing an empty-list view,
 * an action card, a success block, a warning and a RecyclerView. bind looks up those five children
 * in a fixed order, checking each before the next. It builds the holder only when all five exist,
 * or throws a NullPointerException naming the first missing ID. The frame field is not looked up;
 * it is the root cast to its type, so it and rootView are the same object.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionCard;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiEmptyList;
import com.ibm.health.ui.HuiSuccessBlock;
import com.ibm.health.ui.HuiWarning;

public final class EgaCheckupGroupBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiEmptyList egaCheckoutGroupEmpty;

  @NonNull
  public final HuiActionCard egaCheckoutGroupIncompleteCard;

  @NonNull
  public final HuiSuccessBlock egaCheckoutGroupSuccessBlock;

  @NonNull
  public final HuiWarning egaCheckoutGroupWarning;

  @NonNull
  public final RecyclerView egaCheckupList;

  /**
   * Aliases rootView: bind fills both from the same root, with no separate lookup.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaGroupViewFrame;

  /**
   * Private, so every field is filled by bind after its null check; egaGroupViewFrame always
   * receives the root itself.
   */
  private EgaCheckupGroupBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiEmptyList egaCheckoutGroupEmpty,
      @NonNull HuiActionCard egaCheckoutGroupIncompleteCard,
      @NonNull HuiSuccessBlock egaCheckoutGroupSuccessBlock,
      @NonNull HuiWarning egaCheckoutGroupWarning, @NonNull RecyclerView egaCheckupList,
      @NonNull HuiActionHeaderViewFrame egaGroupViewFrame) {
    this.rootView = rootView;
    this.egaCheckoutGroupEmpty = egaCheckoutGroupEmpty;
    this.egaCheckoutGroupIncompleteCard = egaCheckoutGroupIncompleteCard;
    this.egaCheckoutGroupSuccessBlock = egaCheckoutGroupSuccessBlock;
    this.egaCheckoutGroupWarning = egaCheckoutGroupWarning;
    this.egaCheckupList = egaCheckupList;
    this.egaGroupViewFrame = egaGroupViewFrame;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must place the root in a
   * container.
   */
  @NonNull
  public static EgaCheckupGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCheckupGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given, the inflater derives layout params from it while attachToRoot stays
    // false. The root is attached below only when attachToParent is true, and that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ega_checkup_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCheckupGroupBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first view that was not found.
    int id;
    // All five children must exist for binding to succeed, whatever each one is later used for.
    // Example: if both the warning and the list are absent, the break after the warning lookup
    // reports only the warning ID.
    missingId: {
      id = R.id.ega_checkout_group_empty;
      // findViewById matches the root or any descendant; if the matching view is not a
      // HuiEmptyList, the cast throws ClassCastException.
      HuiEmptyList egaCheckoutGroupEmpty = (HuiEmptyList) rootView.findViewById(id);
      if (egaCheckoutGroupEmpty == null) {
        break missingId;
      }

      id = R.id.ega_checkout_group_incomplete_card;
      HuiActionCard egaCheckoutGroupIncompleteCard = (HuiActionCard) rootView.findViewById(id);
      if (egaCheckoutGroupIncompleteCard == null) {
        break missingId;
      }

      id = R.id.ega_checkout_group_success_block;
      HuiSuccessBlock egaCheckoutGroupSuccessBlock = (HuiSuccessBlock) rootView.findViewById(id);
      if (egaCheckoutGroupSuccessBlock == null) {
        break missingId;
      }

      id = R.id.ega_checkout_group_warning;
      HuiWarning egaCheckoutGroupWarning = (HuiWarning) rootView.findViewById(id);
      if (egaCheckoutGroupWarning == null) {
        break missingId;
      }

      id = R.id.ega_checkup_list;
      RecyclerView egaCheckupList = (RecyclerView) rootView.findViewById(id);
      if (egaCheckupList == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a HuiActionHeaderViewFrame; otherwise it
      // throws ClassCastException, even though all five lookups succeeded.
      HuiActionHeaderViewFrame egaGroupViewFrame = (HuiActionHeaderViewFrame) rootView;

      return new EgaCheckupGroupBinding((HuiActionHeaderViewFrame) rootView,
          egaCheckoutGroupEmpty, egaCheckoutGroupIncompleteCard, egaCheckoutGroupSuccessBlock,
          egaCheckoutGroupWarning, egaCheckupList, egaGroupViewFrame);
    }
    // getResourceName turns the numeric ID held after the break into its package:type/entry name,
    // which is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
