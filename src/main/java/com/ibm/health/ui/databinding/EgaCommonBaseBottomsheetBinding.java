/*
 * Binds the ega_common_base_bottomsheet layout, whose root is a BottomSheetLayout, to typed fields
 * for its frames, action icons and floating action button. inflate creates the layout unattached,
 * optionally adds it to a parent, and hands its root to bind. bind looks up seven required
 * children in a fixed order, each only after the previous one was found. If any is missing, it
 * throws a NullPointerException naming the first missing id. The root is cast only once all seven
 * are present.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;
import com.ibm.health.ui.bottomsheet.BottomSheetLayout;
import com.ibm.health.ui.fab.EgaFloatingActionButton;

public final class EgaCommonBaseBottomsheetBinding implements ViewBinding {

    /**
     * Typed as BottomSheetLayout so getRoot callers get that type without casting; bind supplies
     * it by casting the view it was given.
     */
    @NonNull
    private final BottomSheetLayout rootView;

    @NonNull
    public final FrameLayout egaBottomsheetBg;

    @NonNull
    public final FrameLayout egaBottomsheetBottombar;

    @NonNull
    public final EgaFloatingActionButton egaBottomsheetFab;

    @NonNull
    public final ImageView egaBottomsheetLeftAction;

    @NonNull
    public final ImageView egaBottomsheetRightAction;

    @NonNull
    public final FrameLayout egaRoundedsheet;

    @NonNull
    public final FrameLayout egaRoundedsheetContent;

    /**
     * Only bind calls this, and only once all seven lookups have returned non-null views.
     */
    private EgaCommonBaseBottomsheetBinding(@NonNull final BottomSheetLayout rootView,
                                            @NonNull final FrameLayout egaBottomsheetBg,
                                            @NonNull final FrameLayout egaBottomsheetBottombar,
                                            @NonNull final EgaFloatingActionButton egaBottomsheetFab,
                                            @NonNull final ImageView egaBottomsheetLeftAction,
                                            @NonNull final ImageView egaBottomsheetRightAction,
                                            @NonNull final FrameLayout egaRoundedsheet,
                                            @NonNull final FrameLayout egaRoundedsheetContent) {
        this.rootView = rootView;
        this.egaBottomsheetBg = egaBottomsheetBg;
        this.egaBottomsheetBottombar = egaBottomsheetBottombar;
        this.egaBottomsheetFab = egaBottomsheetFab;
        this.egaBottomsheetLeftAction = egaBottomsheetLeftAction;
        this.egaBottomsheetRightAction = egaBottomsheetRightAction;
        this.egaRoundedsheet = egaRoundedsheet;
        this.egaRoundedsheetContent = egaRoundedsheetContent;
    }

    @NonNull
    @Override
    public BottomSheetLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EgaCommonBaseBottomsheetBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since the inflated root is added
     * through addView on it.
     */
    @NonNull
    public static EgaCommonBaseBottomsheetBinding inflate(@NonNull final LayoutInflater inflater,
                                                          @Nullable final ViewGroup parent,
                                                          final boolean attachToParent) {
        // With attachToRoot false, inflate returns the bottom sheet root rather than parent, and
        // bind needs that root to cast and search.
        @NonNull
        final View root = inflater.inflate(R.layout.ega_common_base_bottomsheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup uses findViewById on the root, which matches the root itself and searches all
     * its descendants.
     */
    @NonNull
    public static EgaCommonBaseBottomsheetBinding bind(@NonNull final View rootView) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.ega_bottomsheet_bg;
        @Nullable
        final FrameLayout egaBottomsheetBg = rootView.findViewById(id);
        // These locals are declared up front as final and assigned at most once inside the nested
        // checks. Each is read only on the branch where it was assigned.
        @Nullable
        final FrameLayout egaBottomsheetBottombar;
        @Nullable
        final EgaFloatingActionButton egaBottomsheetFab;
        @Nullable
        final ImageView egaBottomsheetLeftAction;
        @Nullable
        final ImageView egaBottomsheetRightAction;
        @Nullable
        final FrameLayout egaRoundedsheet;
        @Nullable
        final FrameLayout egaRoundedsheetContent;

        // Every nested if sets id before its lookup, so on failure id names the missing view. For
        // example, if the fab lookup returns null, id is R.id.ega_bottomsheet_fab.
        if (egaBottomsheetBg != null) {
            id = R.id.ega_bottomsheet_bottombar;
            egaBottomsheetBottombar = rootView.findViewById(id);
            if (egaBottomsheetBottombar != null) {
                id = R.id.ega_bottomsheet_fab;
                egaBottomsheetFab = rootView.findViewById(id);
                if (egaBottomsheetFab != null) {
                    id = R.id.ega_bottomsheet_left_action;
                    egaBottomsheetLeftAction = rootView.findViewById(id);
                    if (egaBottomsheetLeftAction != null) {
                        id = R.id.ega_bottomsheet_right_action;
                        egaBottomsheetRightAction = rootView.findViewById(id);
                        if (egaBottomsheetRightAction != null) {
                            id = R.id.ega_roundedsheet;
                            egaRoundedsheet = rootView.findViewById(id);
                            if (egaRoundedsheet != null) {
                                id = R.id.ega_roundedsheet_content;
                                egaRoundedsheetContent = rootView.findViewById(id);
                                if (egaRoundedsheetContent != null) {
                                    // The cast throws ClassCastException if the root is not a
                                    // BottomSheetLayout, after all seven children were found.
                                    return new EgaCommonBaseBottomsheetBinding((BottomSheetLayout) rootView,
                                            egaBottomsheetBg,
                                            egaBottomsheetBottombar,
                                            egaBottomsheetFab,
                                            egaBottomsheetLeftAction,
                                            egaBottomsheetRightAction,
                                            egaRoundedsheet,
                                            egaRoundedsheetContent);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on any failed lookup; getResourceName resolves the stored id into a readable
        // name for the message.
        @NonNull
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
