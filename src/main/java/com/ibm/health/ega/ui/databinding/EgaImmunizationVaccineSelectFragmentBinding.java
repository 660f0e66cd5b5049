/*
 * Binds the vaccine selection screen: a LinearLayout root containing a HuiFsHeader, a ViewSwitcher
 * and a RecyclerView. inflate creates the tree from the layout resource and delegates to bind,
 * which looks the three children up in that order and stops at the first one that is absent,
 * reporting its resource name in a NullPointerException.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;

public final class EgaImmunizationVaccineSelectFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HuiFsHeader egaFsHeader;

    /**
     * A ViewSwitcher shows one of its at most two children at a time; the RecyclerView below is
     * reached directly by its own ID, wherever it sits in the tree.
     */
    @NonNull
    public final ViewSwitcher egaVaccineListViewSwitcher;

    @NonNull
    public final RecyclerView egaVaccineSelectRecyclerview;

    private EgaImmunizationVaccineSelectFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull HuiFsHeader egaFsHeader,
            @NonNull ViewSwitcher egaVaccineListViewSwitcher,
            @NonNull RecyclerView egaVaccineSelectRecyclerview) {
        this.rootView = rootView;
        this.egaFsHeader = egaFsHeader;
        this.egaVaccineListViewSwitcher = egaVaccineListViewSwitcher;
        this.egaVaccineSelectRecyclerview = egaVaccineSelectRecyclerview;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EgaImmunizationVaccineSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EgaImmunizationVaccineSelectFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ega_immunization_vaccine_select_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EgaImmunizationVaccineSelectFragmentBinding bind(@NonNull View rootView) {
        // Tracks the ID being searched; findViewById checks the root and all of its descendants.
        int id;
        missingId: {
            id = R.id.ega_fs_header;
            HuiFsHeader egaFsHeader = rootView.findViewById(id);
            if (egaFsHeader != null) {
                id = R.id.ega_vaccine_list_view_switcher;
                ViewSwitcher egaVaccineListViewSwitcher = rootView.findViewById(id);
                if (egaVaccineListViewSwitcher != null) {
                    id = R.id.ega_vaccine_select_recyclerview;
                    RecyclerView egaVaccineSelectRecyclerview = rootView.findViewById(id);
                    if (egaVaccineSelectRecyclerview != null) {
                        return new EgaImmunizationVaccineSelectFragmentBinding((LinearLayout) rootView,
                                egaFsHeader, egaVaccineListViewSwitcher, egaVaccineSelectRecyclerview);
                    }
                    // Each level breaks out of the same labelled block, so control reaches the
                    // exception code with id naming the view whose lookup returned null; for
                    // example, a missing switcher leaves id = R.id.ega_vaccine_list_view_switcher
                    // and the header that was found is not mentioned.
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
