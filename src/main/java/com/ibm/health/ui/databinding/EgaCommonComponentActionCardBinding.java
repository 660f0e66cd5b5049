/*
 * Binds the ega_common_component_action_card views to typed fields for a card, a guideline, an
 * icon and three text views. inflate requires a parent, inflates the layout into it, and binds
 * against that parent, so getRoot returns the parent. bind looks up six ids in order and creates
 * the binding once all are found. Otherwise it throws a NullPointerException whose message names
 * the first missing id.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonComponentActionCardBinding implements ViewBinding {

    /**
     * The view passed to bind; after inflate, this is the caller's parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final CardView egaActionCard;

    /**
     * Guideline is a ConstraintLayout helper view, but it is still a required lookup, so a layout
     * without it fails to bind.
     */
    @NonNull
    public final Guideline egaActionCardGuideline;

    @NonNull
    public final ImageView egaActionCardIcon;

    @NonNull
    public final TextView egaActionCardMessageCountText;

    @NonNull
    public final TextView egaActionCardSubtitle;

    @NonNull
    public final TextView egaActionCardTitle;

    /**
     * Private so that bind, with its null checks, is the only way to create an instance.
     */
    private EgaCommonComponentActionCardBinding(@NonNull final View rootView, @NonNull final CardView egaActionCard,
                                                @NonNull final Guideline egaActionCardGuideline,
                                                @NonNull final ImageView egaActionCardIcon,
                                                @NonNull final TextView egaActionCardMessageCountText,
                                                @NonNull final TextView egaActionCardSubtitle,
                                                @NonNull final TextView egaActionCardTitle) {
        this.rootView = rootView;
        this.egaActionCard = egaActionCard;
        this.egaActionCardGuideline = egaActionCardGuideline;
        this.egaActionCardIcon = egaActionCardIcon;
        this.egaActionCardMessageCountText = egaActionCardMessageCountText;
        this.egaActionCardSubtitle = egaActionCardSubtitle;
        this.egaActionCardTitle = egaActionCardTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent fails in requireNonNull with message parent, before any inflation. With a
     * non-null parent, the inflater attaches the card's views to it.
     */
    @NonNull
    public static EgaCommonComponentActionCardBinding inflate(@NonNull final LayoutInflater inflater,
                                                              @NonNull final ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.ega_common_component_action_card, parent);
        return bind(parent);
    }

    /**
     * Lookups run in the order card, guideline, icon, message count, subtitle, title, and that
     * order decides which id is reported when several views are missing.
     */
    @NonNull
    public static EgaCommonComponentActionCardBinding bind(@NonNull final View rootView) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.ega_action_card;
        @Nullable
        final CardView egaActionCard = rootView.findViewById(id);
        // id is updated before every lookup, so on failure it holds the missing view's id. For
        // example, if only the title is absent, id is R.id.ega_action_card_title.
        if (egaActionCard != null) {
            id = R.id.ega_action_card_guideline;
            @Nullable
            final Guideline egaActionCardGuideline = rootView.findViewById(id);
            if (egaActionCardGuideline != null) {
                id = R.id.ega_action_card_icon;
                @Nullable
                final ImageView egaActionCardIcon = rootView.findViewById(id);
                if (egaActionCardIcon != null) {
                    id = R.id.ega_action_card_message_count_text;
                    @Nullable
                    final TextView egaActionCardMessageCountText = rootView.findViewById(id);
                    if (egaActionCardMessageCountText != null) {
                        id = R.id.ega_action_card_subtitle;
                        @Nullable
                        final TextView egaActionCardSubtitle = rootView.findViewById(id);
                        if (egaActionCardSubtitle != null) {
                            id = R.id.ega_action_card_title;
                            @Nullable
                            final TextView egaActionCardTitle = rootView.findViewById(id);
                            if (egaActionCardTitle != null) {
                                return new EgaCommonComponentActionCardBinding(rootView, egaActionCard,
                                        egaActionCardGuideline, egaActionCardIcon, egaActionCardMessageCountText,
                                        egaActionCardSubtitle, egaActionCardTitle);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts id into the full resource name used in the exception message.
        @NonNull
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
