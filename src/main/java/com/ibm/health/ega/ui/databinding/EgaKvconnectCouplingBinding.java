/*
 * Binds the coupling screen layout: a LinearLayout root with one required FrameLayout,
 * kvcouplingOptionSelectionContainer. inflate turns the layout resource into views and always ends
 * in bind, which looks up that single ID and throws a NullPointerException with its resource name
 * if it is absent.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaKvconnectCouplingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Resolved by ID in bind; once the binding exists it is non-null.
     */
    @NonNull
    public final FrameLayout kvcouplingOptionSelectionContainer;

    private EgaKvconnectCouplingBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout kvcouplingOptionSelectionContainer) {
        this.rootView = rootView;
        this.kvcouplingOptionSelectionContainer = kvcouplingOptionSelectionContainer;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EgaKvconnectCouplingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EgaKvconnectCouplingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ega_kvconnect_coupling, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EgaKvconnectCouplingBinding bind(@NonNull View rootView) {
        // With only one lookup, id can only be R.id.kvcoupling_option_selection_container when the
        // labelled block is left, so that is the name any missing-view error reports.
        int id;
        missingId: {
            id = R.id.kvcoupling_option_selection_container;
            FrameLayout kvcouplingOptionSelectionContainer = rootView.findViewById(id);
            if (kvcouplingOptionSelectionContainer != null) {
                // The root is cast last; a root that is not a LinearLayout throws
                // ClassCastException instead of the missing-view error.
                return new EgaKvconnectCouplingBinding((LinearLayout) rootView,
                        kvcouplingOptionSelectionContainer);
            }
            break missingId;
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
