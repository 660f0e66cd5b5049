/*
 * Binds the immunization list item layout, whose root is a single TextView. bind casts the root
 * once and stores it twice, so getRoot() and egaImmunizationItemName return the same TextView
 * object; there is no child lookup and therefore no missing-view error.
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

public final class EgaImmunizationTabItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Same object as rootView, so setting text here changes the root view itself.
     */
    @NonNull
    public final TextView egaImmunizationItemName;

    private EgaImmunizationTabItemBinding(@NonNull TextView rootView,
            @NonNull TextView egaImmunizationItemName) {
        this.rootView = rootView;
        this.egaImmunizationItemName = egaImmunizationItemName;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static EgaImmunizationTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EgaImmunizationTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ega_immunization_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EgaImmunizationTabItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the named view itself, so this cast takes the place of a findViewById
        // lookup; a root that is not a TextView fails here with ClassCastException.
        TextView textView = (TextView) rootView;

        return new EgaImmunizationTabItemBinding((TextView) rootView, textView);
    }
}
