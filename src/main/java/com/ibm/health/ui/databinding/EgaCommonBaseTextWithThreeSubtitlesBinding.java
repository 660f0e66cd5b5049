/*
 * Binds the ega_common_base_text_with_three_subtitles views, inflated into a caller's parent, to
 * typed fields for a title and three subtitles. inflate attaches the layout to the parent and then
 * binds against the parent itself, so getRoot returns the parent. bind looks up the three
 * subtitles and then the title, each only after the previous one was found. It throws a
 * NullPointerException naming the first missing id.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonBaseTextWithThreeSubtitlesBinding implements ViewBinding {

    /**
     * The view given to bind; after inflate this is the parent, not a view created by the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView egaDetailSubtitle1;

    @NonNull
    public final TextView egaDetailSubtitle2;

    @NonNull
    public final TextView egaDetailSubtitle3;

    @NonNull
    public final TextView egaDetailTitle;

    private EgaCommonBaseTextWithThreeSubtitlesBinding(@NonNull final View rootView,
                                                       @NonNull final TextView egaDetailSubtitle1,
                                                       @NonNull final TextView egaDetailSubtitle2,
                                                       @NonNull final TextView egaDetailSubtitle3,
                                                       @NonNull final TextView egaDetailTitle) {
        this.rootView = rootView;
        this.egaDetailSubtitle1 = egaDetailSubtitle1;
        this.egaDetailSubtitle2 = egaDetailSubtitle2;
        this.egaDetailSubtitle3 = egaDetailSubtitle3;
        this.egaDetailTitle = egaDetailTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * requireNonNull rejects a null parent with a NullPointerException whose message is parent.
     * Inflating with a non-null root attaches the views to it, and bind then searches it.
     */
    @NonNull
    public static EgaCommonBaseTextWithThreeSubtitlesBinding inflate(@NonNull final LayoutInflater inflater,
                                                                     @NonNull final ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.ega_common_base_text_with_three_subtitles, parent);
        return bind(parent);
    }

    @NonNull
    public static EgaCommonBaseTextWithThreeSubtitlesBinding bind(@NonNull final View rootView) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.ega_detail_subtitle_1;
        @Nullable
        final TextView egaDetailSubtitle1 = rootView.findViewById(id);
        // Each nested check sets id before its lookup, so a failure leaves id pointing at the
        // missing view. For example, with subtitles 1 and 2 present but subtitle 3 absent, id is
        // R.id.ega_detail_subtitle_3.
        if (egaDetailSubtitle1 != null) {
            id = R.id.ega_detail_subtitle_2;
            @Nullable
            final TextView egaDetailSubtitle2 = rootView.findViewById(id);
            if (egaDetailSubtitle2 != null) {
                id = R.id.ega_detail_subtitle_3;
                @Nullable
                final TextView egaDetailSubtitle3 = rootView.findViewById(id);
                if (egaDetailSubtitle3 != null) {
                    id = R.id.ega_detail_title;
                    @Nullable
                    final TextView egaDetailTitle = rootView.findViewById(id);
                    if (egaDetailTitle != null) {
                        return new EgaCommonBaseTextWithThreeSubtitlesBinding(rootView, egaDetailSubtitle1,
                                egaDetailSubtitle2, egaDetailSubtitle3, egaDetailTitle);
                    }
                }
            }
        }
        // getResourceName turns the stored id into its resource name for the exception message.
        @NonNull
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
