/*
 * Binds a timeline row layout whose root is a TimelineItemView and which must contain an
 * AppCompatImageView with ID image_view_delete_imported. inflate builds the tree and calls bind;
 * bind performs the one lookup, then casts the root, so a layout missing the image fails with a
 * NullPointerException naming that ID.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ega.ui.timeline.view.TimelineItemView;

public final class EgaImportedTimelineItemBinding implements ViewBinding {
    @NonNull
    private final TimelineItemView rootView;

    /**
     * Found by ID inside the root during bind; it is never null once the binding exists.
     */
    @NonNull
    public final AppCompatImageView imageViewDeleteImported;

    private EgaImportedTimelineItemBinding(@NonNull TimelineItemView rootView,
            @NonNull AppCompatImageView imageViewDeleteImported) {
        this.rootView = rootView;
        this.imageViewDeleteImported = imageViewDeleteImported;
    }

    @NonNull
    @Override
    public TimelineItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static EgaImportedTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EgaImportedTimelineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ega_imported_timeline_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EgaImportedTimelineItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image_view_delete_imported;
            AppCompatImageView imageViewDeleteImported = rootView.findViewById(id);
            if (imageViewDeleteImported != null) {
                // The cast to TimelineItemView happens only after the image was found, so a
                // missing image is reported before a wrong root type would be.
                return new EgaImportedTimelineItemBinding((TimelineItemView) rootView,
                        imageViewDeleteImported);
            }
            break missingId;
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
