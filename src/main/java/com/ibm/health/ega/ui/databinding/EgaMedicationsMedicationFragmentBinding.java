/*
 * Binds the medications screen layout to typed fields: inflate turns the layout resource into a
 * view tree and hands its root to bind, which looks up seven required child views by ID and keeps
 * them, with the root, in an immutable holder. Callers show the LinearLayout from getRoot and
 * reach the children through the public fields instead of repeating lookups. An absent child stops
 * binding with a NullPointerException naming that child's resource, so a layout that drops or
 * renames an ID fails on its first bind.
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
import com.ibm.health.ega.ui.medication.view.MedicationPlanHeaderView;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiInfoBlock;

/**
 * The constructor is private, so instances come only from bind, and every field is final, so a
 * binding never changes which views it refers to.
 */
public final class EgaMedicationsMedicationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiInfoBlock egaActiveMedicationsReminderTextRow;

  @NonNull
  public final RecyclerView egaMedicationsMedicationFragmentActiveMedicationRv;

  @NonNull
  public final RecyclerView egaMedicationsMedicationFragmentRecycler;

  @NonNull
  public final TextView egaMedicationsMedicationFragmentTitle;

  @NonNull
  public final MedicationPlanHeaderView egaMedicationsMedicationPlanActionCard;

  @NonNull
  public final HuiActionHeaderViewFrame egaMedicationsMedicationPlanHeader;

  @NonNull
  public final LinearLayout medicationsStageViewContainer;

  private EgaMedicationsMedicationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HuiInfoBlock egaActiveMedicationsReminderTextRow,
      @NonNull RecyclerView egaMedicationsMedicationFragmentActiveMedicationRv,
      @NonNull RecyclerView egaMedicationsMedicationFragmentRecycler,
      @NonNull TextView egaMedicationsMedicationFragmentTitle,
      @NonNull MedicationPlanHeaderView egaMedicationsMedicationPlanActionCard,
      @NonNull HuiActionHeaderViewFrame egaMedicationsMedicationPlanHeader,
      @NonNull LinearLayout medicationsStageViewContainer) {
    this.rootView = rootView;
    this.egaActiveMedicationsReminderTextRow = egaActiveMedicationsReminderTextRow;
    this.egaMedicationsMedicationFragmentActiveMedicationRv = egaMedicationsMedicationFragmentActiveMedicationRv;
    this.egaMedicationsMedicationFragmentRecycler = egaMedicationsMedicationFragmentRecycler;
    this.egaMedicationsMedicationFragmentTitle = egaMedicationsMedicationFragmentTitle;
    this.egaMedicationsMedicationPlanActionCard = egaMedicationsMedicationPlanActionCard;
    this.egaMedicationsMedicationPlanHeader = egaMedicationsMedicationPlanHeader;
    this.medicationsStageViewContainer = medicationsStageViewContainer;
  }

  /**
   * Returns the same LinearLayout on every call; bind casts the root to this type, so a layout
   * whose top element is not a LinearLayout fails with a ClassCastException there.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationsMedicationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false even when attachToParent is true, so the parent
   * only supplies layout parameters; the addView below does the attaching, and it needs a non-null
   * parent whenever attachToParent is true.
   */
  @NonNull
  public static EgaMedicationsMedicationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_medications_medication_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up with findViewById in a fixed order, and the first null ends the search,
   * so later IDs are never checked. For example, if the title is absent, both recycler lookups
   * succeed, id then holds R.id.ega_medications_medication_fragment_title, and the message ends
   * with that ID's full resource name.
   */
  @NonNull
  public static EgaMedicationsMedicationFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the ID that failed.
      id = R.id.ega_active_medications_reminder_text_row;
      HuiInfoBlock egaActiveMedicationsReminderTextRow = rootView.findViewById(id);
      if (egaActiveMedicationsReminderTextRow == null) {
        break missingId;
      }

      id = R.id.ega_medications_medication_fragment_active_medication_rv;
      RecyclerView egaMedicationsMedicationFragmentActiveMedicationRv = rootView.findViewById(id);
      if (egaMedicationsMedicationFragmentActiveMedicationRv == null) {
        break missingId;
      }

      id = R.id.ega_medications_medication_fragment_recycler;
      RecyclerView egaMedicationsMedicationFragmentRecycler = rootView.findViewById(id);
      if (egaMedicationsMedicationFragmentRecycler == null) {
        break missingId;
      }

      id = R.id.ega_medications_medication_fragment_title;
      TextView egaMedicationsMedicationFragmentTitle = rootView.findViewById(id);
      if (egaMedicationsMedicationFragmentTitle == null) {
        break missingId;
      }

      id = R.id.ega_medications_medication_plan_action_card;
      MedicationPlanHeaderView egaMedicationsMedicationPlanActionCard = rootView.findViewById(id);
      if (egaMedicationsMedicationPlanActionCard == null) {
        break missingId;
      }

      id = R.id.ega_medications_medication_plan_header;
      HuiActionHeaderViewFrame egaMedicationsMedicationPlanHeader = rootView.findViewById(id);
      if (egaMedicationsMedicationPlanHeader == null) {
        break missingId;
      }

      id = R.id.medications_stage_view_container;
      LinearLayout medicationsStageViewContainer = rootView.findViewById(id);
      if (medicationsStageViewContainer == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root cast happens only here, so
      // a root of the wrong type throws ClassCastException and not the missing-view exception.
      return new EgaMedicationsMedicationFragmentBinding((LinearLayout) rootView,
          egaActiveMedicationsReminderTextRow, egaMedicationsMedicationFragmentActiveMedicationRv,
          egaMedicationsMedicationFragmentRecycler, egaMedicationsMedicationFragmentTitle,
          egaMedicationsMedicationPlanActionCard, egaMedicationsMedicationPlanHeader,
          medicationsStageViewContainer);
    }
    // Reached only through break; getResourceName turns the numeric ID into its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
