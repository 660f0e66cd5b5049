/*
 * Binds the ega_common_attachment_preview layout to typed fields, with the ConstraintLayout root
 * itself doubling as the file container. inflate creates the layout unattached, optionally adds it
 * to a parent, and passes its root to bind. bind looks up the required children by id in a fixed
 * order. It builds the binding only when every one exists; otherwise it throws a
 * NullPointerException naming the first id not found.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonAttachmentPreviewBinding implements ViewBinding {

    /**
     * The root, cast to ConstraintLayout in bind; the same object is also held in
     * egaAttachmentFileContainer.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView egaAttachmentActionIcon;

    @NonNull
    public final LinearLayout egaAttachmentContainerEnd;

    @NonNull
    public final TextView egaAttachmentCreated;

    @NonNull
    public final ConstraintLayout egaAttachmentFileContainer;

    @NonNull
    public final TextView egaAttachmentFilename;

    @NonNull
    public final ImageView egaAttachmentImage;

    @NonNull
    public final TextView egaAttachmentIsNew;

    /**
     * Private so instances come only from bind, which passes the root twice: once as rootView and
     * once as egaAttachmentFileContainer.
     */
    private EgaCommonAttachmentPreviewBinding(@NonNull final ConstraintLayout rootView,
                                              @NonNull final ImageView egaAttachmentActionIcon,
                                              @NonNull final LinearLayout egaAttachmentContainerEnd,
                                              @NonNull final TextView egaAttachmentCreated,
                                              @NonNull final ConstraintLayout egaAttachmentFileContainer,
                                              @NonNull final TextView egaAttachmentFilename,
                                              @NonNull final ImageView egaAttachmentImage,
                                              @NonNull final TextView egaAttachmentIsNew) {
        this.rootView = rootView;
        this.egaAttachmentActionIcon = egaAttachmentActionIcon;
        this.egaAttachmentContainerEnd = egaAttachmentContainerEnd;
        this.egaAttachmentCreated = egaAttachmentCreated;
        this.egaAttachmentFileContainer = egaAttachmentFileContainer;
        this.egaAttachmentFilename = egaAttachmentFilename;
        this.egaAttachmentImage = egaAttachmentImage;
        this.egaAttachmentIsNew = egaAttachmentIsNew;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EgaCommonAttachmentPreviewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because the view is added with addView
     * rather than through the inflater.
     */
    @NonNull
    public static EgaCommonAttachmentPreviewBinding inflate(@NonNull final LayoutInflater inflater,
                                                            @Nullable final ViewGroup parent,
                                                            final boolean attachToParent) {
        // With attachToRoot false, inflate returns the preview layout's root rather than parent,
        // so bind receives the view whose children it searches.
        @NonNull
        final View root = inflater.inflate(R.layout.ega_common_attachment_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById also matches the root itself, so each lookup searches the whole inflated tree.
     * The lookup order is icon, end container, created, filename, image, is-new, and it decides
     * which id is reported when several are missing.
     */
    @NonNull
    public static EgaCommonAttachmentPreviewBinding bind(@NonNull final View rootView) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.ega_attachment_action_icon;
        @Nullable
        final ImageView egaAttachmentActionIcon = rootView.findViewById(id);
        @Nullable
        final LinearLayout egaAttachmentContainerEnd;
        if (egaAttachmentActionIcon != null) {
            id = R.id.ega_attachment_container_end;
            egaAttachmentContainerEnd = rootView.findViewById(id);
            if (egaAttachmentContainerEnd != null) {
                id = R.id.ega_attachment_created;
                @Nullable
                final TextView egaAttachmentCreated = rootView.findViewById(id);
                // Inside this branch the root is cast to ConstraintLayout before the filename
                // lookup. A root of another type therefore throws ClassCastException only once the
                // first three views have been found.
                if (egaAttachmentCreated != null) {
                    // the root view itself is the file container
                    @NonNull
                    final ConstraintLayout egaAttachmentFileContainer = (ConstraintLayout) rootView;
                    id = R.id.ega_attachment_filename;
                    @Nullable
                    final TextView egaAttachmentFilename = rootView.findViewById(id);
                    if (egaAttachmentFilename != null) {
                        id = R.id.ega_attachment_image;
                        @Nullable
                        final ImageView egaAttachmentImage = rootView.findViewById(id);
                        if (egaAttachmentImage != null) {
                            id = R.id.ega_attachment_is_new;
                            @Nullable
                            final TextView egaAttachmentIsNew = rootView.findViewById(id);
                            if (egaAttachmentIsNew != null) {
                                // The root is cast again here for the rootView field; both casts
                                // act on the same object.
                                return new EgaCommonAttachmentPreviewBinding((ConstraintLayout) rootView,
                                        egaAttachmentActionIcon,
                                        egaAttachmentContainerEnd,
                                        egaAttachmentCreated,
                                        egaAttachmentFileContainer,
                                        egaAttachmentFilename,
                                        egaAttachmentImage,
                                        egaAttachmentIsNew);
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last looked-up id, e.g. R.id.ega_attachment_image when the filename
        // was found but the image was not.
        @NonNull
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
