/*
 * Binds the ega_common_base_text_row views, which are inflated straight into a caller-supplied
 * parent, to typed fields for a barrier and three text views. inflate attaches the layout's views
 * to the parent and binds against the parent itself, so getRoot returns that parent. bind checks
 * four ids in order and throws a NullPointerException naming the first one not found.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonBaseTextRowBinding implements ViewBinding {

    /**
     * Typed as plain View because it is whatever view bind was given, which after inflate is the
     * parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Barrier egaBarrier;

    @NonNull
    public final TextView egaDetailSubtitle;

    @NonNull
    public final TextView egaDetailTitle;

    @NonNull
    public final TextView egaDetailTitleInformation;

    private EgaCommonBaseTextRowBinding(@NonNull final View rootView, @NonNull final Barrier egaBarrier,
                                        @NonNull final TextView egaDetailSubtitle, @NonNull final TextView egaDetailTitle,
                                        @NonNull final TextView egaDetailTitleInformation) {
        this.rootView = rootView;
        this.egaBarrier = egaBarrier;
        this.egaDetailSubtitle = egaDetailSubtitle;
        this.egaDetailTitle = egaDetailTitle;
        this.egaDetailTitleInformation = egaDetailTitleInformation;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent is required: requireNonNull throws a NullPointerException with message parent
     * when it is null. The two-argument inflate attaches the inflated views to parent, so bind
     * then searches the parent and its descendants.
     */
    @NonNull
    public static EgaCommonBaseTextRowBinding inflate(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.ega_common_base_text_row, parent);
        return bind(parent);
    }

    @NonNull
    public static EgaCommonBaseTextRowBinding bind(@NonNull final View rootView) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.ega_barrier;
        @Nullable final Barrier egaBarrier = rootView.findViewById(id);
        // Each is assigned once in the nested checks below; only the branch where all four are
        // found reads them.
        @Nullable final TextView egaDetailSubtitle, egaDetailTitle, egaDetailTitleInformation;
        if (egaBarrier != null) {
            id = R.id.ega_detail_subtitle;
            egaDetailSubtitle = rootView.findViewById(id);
            if (egaDetailSubtitle != null) {
                id = R.id.ega_detail_title;
                egaDetailTitle = rootView.findViewById(id);
                if (egaDetailTitle != null) {
                    id = R.id.ega_detail_title_information;
                    egaDetailTitleInformation = rootView.findViewById(id);
                    if (egaDetailTitleInformation != null) {
                        return new EgaCommonBaseTextRowBinding(rootView, egaBarrier, egaDetailSubtitle, egaDetailTitle,
                                egaDetailTitleInformation);
                    }
                }
            }
        }
        // id holds the last looked-up id, e.g. R.id.ega_detail_title when the subtitle was found
        // but the title was not.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
