/*
 * Binds the group header row layout, a lone TextView root with no named children. inflate turns
 * the layout resource into a view and passes it to bind, which rejects null and casts the root;
 * getRoot() is the only way to reach the TextView.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaImmunizationTabItemGroupHeaderBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private EgaImmunizationTabItemGroupHeaderBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static EgaImmunizationTabItemGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EgaImmunizationTabItemGroupHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the explicit addView below so that bind always receives the
        // inflated layout root rather than the parent; attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.ega_immunization_tab_item_group_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EgaImmunizationTabItemGroupHeaderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new EgaImmunizationTabItemGroupHeaderBinding((TextView) rootView);
    }
}
