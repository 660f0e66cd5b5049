/*
 * Binds the ega_medical_case_detail_activity layout, whose root must be a
 * HuiActionHeaderViewFrame, to typed fields for its empty state, note, note container and entries
 * list. The inflate overloads create the tree and hand it to bind. bind casts the root, then finds
 * the five children by ID in order and builds the holder only when each is present. The root is
 * stored twice, as rootView and as detailViewFrame. A missing child ends binding with a
 * NullPointerException naming its resource ID.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiEmptyList;

public final class EgaMedicalCaseDetailActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in detailViewFrame.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Not a separate child: it is the root view itself, so changes made through it affect getRoot()
   * as well.
   */
  @NonNull
  public final HuiActionHeaderViewFrame detailViewFrame;

  @NonNull
  public final HuiEmptyList egaMedicalCaseDetailEmptyState;

  @NonNull
  public final TextView egaMedicalCaseDetailNote;

  @NonNull
  public final LinearLayout egaMedicalCaseDetailNoteContainer;

  @NonNull
  public final RecyclerView egaMedicalCaseEntries;

  @NonNull
  public final LinearLayout egaMedicalCaseEntriesContainer;

  private EgaMedicalCaseDetailActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame detailViewFrame,
      @NonNull HuiEmptyList egaMedicalCaseDetailEmptyState, @NonNull TextView egaMedicalCaseDetailNote,
      @NonNull LinearLayout egaMedicalCaseDetailNoteContainer,
      @NonNull RecyclerView egaMedicalCaseEntries,
      @NonNull LinearLayout egaMedicalCaseEntriesContainer) {
    this.rootView = rootView;
    this.detailViewFrame = detailViewFrame;
    this.egaMedicalCaseDetailEmptyState = egaMedicalCaseDetailEmptyState;
    this.egaMedicalCaseDetailNote = egaMedicalCaseDetailNote;
    this.egaMedicalCaseDetailNoteContainer = egaMedicalCaseDetailNoteContainer;
    this.egaMedicalCaseEntries = egaMedicalCaseEntries;
    this.egaMedicalCaseEntriesContainer = egaMedicalCaseEntriesContainer;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicalCaseDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicalCaseDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_medical_case_detail_activity, parent, false);
    if (attachToParent) {
      // With attachToParent set to true the parent must be non-null, as addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicalCaseDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any ID is assigned, so a root of another type fails with
      // ClassCastException. The missing-view path is only reachable after id has been set.
      HuiActionHeaderViewFrame detailViewFrame = (HuiActionHeaderViewFrame) rootView;

      // From here on id is set before every lookup, so the error path always names the lookup that
      // failed.
      id = R.id.ega_medical_case_detail_empty_state;
      HuiEmptyList egaMedicalCaseDetailEmptyState = rootView.findViewById(id);
      if (egaMedicalCaseDetailEmptyState == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_detail_note;
      TextView egaMedicalCaseDetailNote = rootView.findViewById(id);
      if (egaMedicalCaseDetailNote == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_detail_note_container;
      LinearLayout egaMedicalCaseDetailNoteContainer = rootView.findViewById(id);
      if (egaMedicalCaseDetailNoteContainer == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_entries;
      RecyclerView egaMedicalCaseEntries = rootView.findViewById(id);
      if (egaMedicalCaseEntries == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_entries_container;
      LinearLayout egaMedicalCaseEntriesContainer = rootView.findViewById(id);
      if (egaMedicalCaseEntriesContainer == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view; rootView is cast once more for the
      // root field.
      return new EgaMedicalCaseDetailActivityBinding((HuiActionHeaderViewFrame) rootView,
          detailViewFrame, egaMedicalCaseDetailEmptyState, egaMedicalCaseDetailNote,
          egaMedicalCaseDetailNoteContainer, egaMedicalCaseEntries, egaMedicalCaseEntriesContainer);
    }
    // Resolves the last assigned ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
