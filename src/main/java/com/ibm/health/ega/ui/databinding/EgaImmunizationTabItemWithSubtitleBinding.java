/*
 * Binds the two-line status item layout: a LinearLayout root holding a title and a subtitle
 * TextView. inflate passes the new view tree to bind, which finds the subtitle first and then the
 * title and builds the binding only if both exist; otherwise it throws a NullPointerException
 * naming the missing ID.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaImmunizationTabItemWithSubtitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView egaImmunizationStatusSubtitle;

    @NonNull
    public final TextView egaImmunizationStatusTitle;

    private EgaImmunizationTabItemWithSubtitleBinding(@NonNull LinearLayout rootView,
            @NonNull TextView egaImmunizationStatusSubtitle,
            @NonNull TextView egaImmunizationStatusTitle) {
        this.rootView = rootView;
        this.egaImmunizationStatusSubtitle = egaImmunizationStatusSubtitle;
        this.egaImmunizationStatusTitle = egaImmunizationStatusTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EgaImmunizationTabItemWithSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EgaImmunizationTabItemWithSubtitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ega_immunization_tab_item_with_subtitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EgaImmunizationTabItemWithSubtitleBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, once the labelled block is left, it identifies the view
        // that was missing.
        int id;
        missingId: {
            id = R.id.ega_immunization_status_subtitle;
            TextView egaImmunizationStatusSubtitle = rootView.findViewById(id);
            // The nested ifs share a single break at the end of the block; whichever check fails
            // falls through to it with id still holding that view's ID. Example: subtitle found
            // but title absent leaves id = R.id.ega_immunization_status_title.
            if (egaImmunizationStatusSubtitle != null) {
                id = R.id.ega_immunization_status_title;
                TextView egaImmunizationStatusTitle = rootView.findViewById(id);
                if (egaImmunizationStatusTitle != null) {
                    // The root must be a LinearLayout; any other type makes this cast throw
                    // ClassCastException even though both children were found.
                    return new EgaImmunizationTabItemWithSubtitleBinding((LinearLayout) rootView,
                            egaImmunizationStatusSubtitle, egaImmunizationStatusTitle);
                }
            }
            break missingId;
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
