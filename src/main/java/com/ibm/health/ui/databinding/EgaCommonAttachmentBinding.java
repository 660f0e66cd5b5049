/*
 * Wraps the views of the ega_common_attachment layout so callers reach them through typed fields
 * instead of repeated lookups. The inflate overloads create the layout and pass its root to bind.
 * bind looks up each required child by id in a fixed order and either builds the binding or throws
 * a NullPointerException naming the first missing view. The root must be a LinearLayout, and it is
 * kept twice: as the private root and as the public egaCommonAttachmentRootView.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonAttachmentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    public final LinearLayout egaAttachmentType;

    public final TextView egaAttachmentTypeLeftTitle;

    @NonNull
    public final TextView egaAttachmentRightTitle;

    /**
     * Holds the same object as rootView, exposed publicly for callers.
     */
    @NonNull
    public final LinearLayout egaCommonAttachmentRootView;

    @NonNull
    public final LinearLayout egaAttachmentsContainer;

    /**
     * Only bind calls this, after every lookup has succeeded, so each argument is non-null here
     * even where the parameter carries no annotation.
     */
    private EgaCommonAttachmentBinding(@NonNull final LinearLayout rootView,
                                       @NonNull final TextView egaAttachmentRightTitle,
                                       final LinearLayout egaAttachmentType,
                                       final TextView egaAttachmentTypeLeftTitle,
                                       @NonNull final LinearLayout egaAttachmentsContainer,
                                       @NonNull final LinearLayout egaCommonAttachmentRootView) {
        this.rootView = rootView;
        this.egaAttachmentRightTitle = egaAttachmentRightTitle;
        this.egaAttachmentType = egaAttachmentType;
        this.egaAttachmentTypeLeftTitle = egaAttachmentTypeLeftTitle;
        this.egaAttachmentsContainer = egaAttachmentsContainer;
        this.egaCommonAttachmentRootView = egaCommonAttachmentRootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EgaCommonAttachmentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated unattached and then added by hand. The returned root is
     * therefore the layout's own root, and parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static EgaCommonAttachmentBinding inflate(@NonNull final LayoutInflater inflater,
                                                     @Nullable final ViewGroup parent,
                                                     final boolean attachToParent) {
        // Passing false makes inflate return the inflated layout root rather than parent, which is
        // the view bind needs as its root.
        @NonNull
        final View root = inflater.inflate(R.layout.ega_common_attachment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EgaCommonAttachmentBinding bind(@NonNull final View rootView) {
        @Nullable
        final LinearLayout egaAttachmentType;
        @Nullable
        final TextView egaAttachmentTypeLeftTitle;

        // id of the view currently looked up, reported if it is missing
        int id = R.id.ega_attachment_right_title;
        @Nullable
        final TextView egaAttachmentRightTitle = rootView.findViewById(id);
        // The nested checks stop at the first null lookup and leave id set to that view's id. For
        // example, if the right title exists but ega_attachment_type does not, id is
        // R.id.ega_attachment_type when control reaches the throw.
        if (egaAttachmentRightTitle != null) {
            id = R.id.ega_attachment_type;
            egaAttachmentType = rootView.findViewById(id);
            if (egaAttachmentType != null) {
                id = R.id.ega_attachment_type_left_title;
                egaAttachmentTypeLeftTitle = rootView.findViewById(id);
                if (egaAttachmentTypeLeftTitle != null) {
                    id = R.id.ega_attachments_container;
                    @Nullable
                    final LinearLayout egaAttachmentsContainer = rootView.findViewById(id);
                    if (egaAttachmentsContainer != null) {
                        // Casting the root throws ClassCastException if the layout root is not a
                        // LinearLayout, even when all children were found.
                        @NonNull
                        final LinearLayout egaCommonAttachmentRootView = (LinearLayout) rootView;
                        return new EgaCommonAttachmentBinding((LinearLayout) rootView,
                                egaAttachmentRightTitle,
                                egaAttachmentType,
                                egaAttachmentTypeLeftTitle,
                                egaAttachmentsContainer,
                                egaCommonAttachmentRootView);
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        @NonNull
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
