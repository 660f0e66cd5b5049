/*
 * Holds typed references to the four required children of the immunization tab layout under a
 * LinearLayout root: an error-state block wrapped in its own EgaTimelineErrorBinding, a
 * RecyclerView, a HuiActionCard and a HuiActionHeaderViewFrame. Both inflate overloads end in
 * bind, which looks each child up by ID in a fixed order and builds the binding only when all four
 * are found. Callers that already hold an inflated view can call bind directly.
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
import com.ibm.health.ui.HuiActionCard;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.databinding.EgaTimelineErrorBinding;

public final class EgaImmunizationTabFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding over the subview found under ega_immunization_error_state, created inside
     * bind before the other lookups.
     */
    @NonNull
    public final EgaTimelineErrorBinding egaImmunizationErrorState;

    @NonNull
    public final RecyclerView egaImmunizationsFragmentRecycler;

    @NonNull
    public final HuiActionCard egaShowHintBtn;

    @NonNull
    public final HuiActionHeaderViewFrame immunizationsStageViewContainer;

    private EgaImmunizationTabFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull EgaTimelineErrorBinding egaImmunizationErrorState,
            @NonNull RecyclerView egaImmunizationsFragmentRecycler,
            @NonNull HuiActionCard egaShowHintBtn,
            @NonNull HuiActionHeaderViewFrame immunizationsStageViewContainer) {
        this.rootView = rootView;
        this.egaImmunizationErrorState = egaImmunizationErrorState;
        this.egaImmunizationsFragmentRecycler = egaImmunizationsFragmentRecycler;
        this.egaShowHintBtn = egaShowHintBtn;
        this.immunizationsStageViewContainer = immunizationsStageViewContainer;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EgaImmunizationTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EgaImmunizationTabFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ega_immunization_tab_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EgaImmunizationTabFragmentBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; when the labelled block is left by a break, it
        // names the first view that was not found, and the exception message reports it.
        int id;
        missingId: {
            id = R.id.ega_immunization_error_state;
            View egaImmunizationErrorState = rootView.findViewById(id);
            if (egaImmunizationErrorState != null) {
                // The error-state view is bound before the remaining lookups run, so if this
                // nested bind throws, the other three IDs are never checked.
                EgaTimelineErrorBinding binding_egaImmunizationErrorState = EgaTimelineErrorBinding.bind(egaImmunizationErrorState);
                id = R.id.ega_immunizations_fragment_recycler;
                RecyclerView egaImmunizationsFragmentRecycler = rootView.findViewById(id);
                if (egaImmunizationsFragmentRecycler != null) {
                    id = R.id.ega_show_hint_btn;
                    HuiActionCard egaShowHintBtn = rootView.findViewById(id);
                    if (egaShowHintBtn != null) {
                        id = R.id.immunizations_stage_view_container;
                        HuiActionHeaderViewFrame immunizationsStageViewContainer = rootView.findViewById(id);
                        if (immunizationsStageViewContainer != null) {
                            // Reached only when all four lookups returned non-null; the root must
                            // be a LinearLayout, otherwise this cast throws ClassCastException.
                            return new EgaImmunizationTabFragmentBinding((LinearLayout) rootView,
                                    binding_egaImmunizationErrorState, egaImmunizationsFragmentRecycler,
                                    egaShowHintBtn, immunizationsStageViewContainer);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Example: if the recycler is absent, id still holds
        // R.id.ega_immunizations_fragment_recycler, so the message ends with its full resource
        // name in package:id/entry form. getResourceName throws Resources.NotFoundException for an
        // ID it does not know.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
