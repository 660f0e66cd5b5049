/*
 * Binds the ega_common_component_access_block views to typed fields for its flexbox container,
 * icon and text views. The layout is inflated directly into a parent that the caller must supply,
 * and the binding's root is that parent rather than a view of its own. bind searches the given
 * view's tree for five ids in a fixed order and builds the binding when all are present. Otherwise
 * it throws a NullPointerException naming the first id not found.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonComponentAccessBlockBinding implements ViewBinding {

    /**
     * Whatever view bind received; after inflate it is the parent passed in.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final FlexboxLayout egaAccessBlockContainer;

    @NonNull
    public final ImageView egaAccessBlockIcon;

    @NonNull
    public final TextView egaAccessBlockSubtitle;

    @NonNull
    public final TextView egaAccessBlockSubtitleInfo;

    @NonNull
    public final TextView egaAccessBlockTitle;

    /**
     * Private: only bind creates instances, and only after every lookup has returned a view.
     */
    private EgaCommonComponentAccessBlockBinding(@NonNull final View rootView,
                                                 @NonNull final FlexboxLayout egaAccessBlockContainer,
                                                 @NonNull final ImageView egaAccessBlockIcon,
                                                 @NonNull final TextView egaAccessBlockSubtitle,
                                                 @NonNull final TextView egaAccessBlockSubtitleInfo,
                                                 @NonNull final TextView egaAccessBlockTitle) {
        this.rootView = rootView;
        this.egaAccessBlockContainer = egaAccessBlockContainer;
        this.egaAccessBlockIcon = egaAccessBlockIcon;
        this.egaAccessBlockSubtitle = egaAccessBlockSubtitle;
        this.egaAccessBlockSubtitleInfo = egaAccessBlockSubtitleInfo;
        this.egaAccessBlockTitle = egaAccessBlockTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent throws a NullPointerException with message parent. Otherwise the inflater adds
     * the layout's views to parent, and bind looks them up there.
     */
    @NonNull
    public static EgaCommonComponentAccessBlockBinding inflate(@NonNull final LayoutInflater inflater,
                                                               @NonNull final ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.ega_common_component_access_block, parent);
        return bind(parent);
    }

    /**
     * findViewById checks the given view itself and then its descendants, so the five ids may sit
     * at any depth under it.
     */
    @NonNull
    public static EgaCommonComponentAccessBlockBinding bind(@NonNull final View rootView) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.ega_access_block_container;
        @Nullable
        final FlexboxLayout egaAccessBlockContainer = rootView.findViewById(id);
        // Each step sets id before looking it up. If the subtitle info lookup fails, for instance,
        // id is R.id.ega_access_block_subtitle_info at the throw.
        if (egaAccessBlockContainer != null) {
            id = R.id.ega_access_block_icon;
            @Nullable
            final ImageView egaAccessBlockIcon = rootView.findViewById(id);
            if (egaAccessBlockIcon != null) {
                id = R.id.ega_access_block_subtitle;
                @Nullable
                final TextView egaAccessBlockSubtitle = rootView.findViewById(id);
                if (egaAccessBlockSubtitle != null) {
                    id = R.id.ega_access_block_subtitle_info;
                    @Nullable
                    final TextView egaAccessBlockSubtitleInfo = rootView.findViewById(id);
                    if (egaAccessBlockSubtitleInfo != null) {
                        id = R.id.ega_access_block_title;
                        @Nullable
                        final TextView egaAccessBlockTitle = rootView.findViewById(id);
                        if (egaAccessBlockTitle != null) {
                            return new EgaCommonComponentAccessBlockBinding(rootView, egaAccessBlockContainer,
                                    egaAccessBlockIcon, egaAccessBlockSubtitle, egaAccessBlockSubtitleInfo,
                                    egaAccessBlockTitle);
                        }
                    }
                }
            }
        }
        // Reached on the first failed lookup; getResourceName resolves id to a readable name for
        // the message.
        @NonNull
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
