/*
 * Binds the barcode scanner screen layout: a ConstraintLayout root with a HuiFsHeader and a
 * FrameLayout container. Both inflate overloads end in bind, the one place where views are
 * resolved, and a binding exists only after both IDs resolved.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;

public final class EgaKvconnectBarcodescannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HuiFsHeader egaEgafsheader;

    /**
     * Looked up after the header; if the header is missing, this ID is never searched and the
     * error names the header instead.
     */
    @NonNull
    public final FrameLayout egaKvBarcodescannerContainer;

    private EgaKvconnectBarcodescannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull HuiFsHeader egaEgafsheader,
            @NonNull FrameLayout egaKvBarcodescannerContainer) {
        this.rootView = rootView;
        this.egaEgafsheader = egaEgafsheader;
        this.egaKvBarcodescannerContainer = egaKvBarcodescannerContainer;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EgaKvconnectBarcodescannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EgaKvconnectBarcodescannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root layout parameters from
        // that parent; the single addView below then attaches it, and a null parent with
        // attachToParent true fails there.
        View root = inflater.inflate(R.layout.ega_kvconnect_barcodescanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EgaKvconnectBarcodescannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ega_egafsheader;
            HuiFsHeader egaEgafsheader = rootView.findViewById(id);
            if (egaEgafsheader != null) {
                id = R.id.ega_kv_barcodescanner_container;
                FrameLayout egaKvBarcodescannerContainer = rootView.findViewById(id);
                if (egaKvBarcodescannerContainer != null) {
                    return new EgaKvconnectBarcodescannerBinding((ConstraintLayout) rootView,
                            egaEgafsheader, egaKvBarcodescannerContainer);
                }
                break missingId;
            }
            break missingId;
        }
        // Example: with the header present and the container absent, id is
        // R.id.ega_kv_barcodescanner_container here, and its resource name is appended to the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
