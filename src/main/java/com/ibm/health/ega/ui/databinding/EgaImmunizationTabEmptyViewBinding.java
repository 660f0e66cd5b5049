/*
 * Wraps the empty-list placeholder layout, whose root is a HuiEmptyList, so callers get that root
 * already typed. inflate builds the view tree from the layout resource and hands it to bind, which
 * only rejects null and casts the root; no child views are looked up.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiEmptyList;

public final class EgaImmunizationTabEmptyViewBinding implements ViewBinding {
    @NonNull
    private final HuiEmptyList rootView;

    private EgaImmunizationTabEmptyViewBinding(@NonNull HuiEmptyList rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public HuiEmptyList getRoot() {
        return rootView;
    }

    @NonNull
    public static EgaImmunizationTabEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EgaImmunizationTabEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout parameters for it, but attaching
        // is done separately below; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.ega_immunization_tab_empty_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EgaImmunizationTabEmptyViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A layout root of any other type makes this cast throw ClassCastException.
        return new EgaImmunizationTabEmptyViewBinding((HuiEmptyList) rootView);
    }
}
