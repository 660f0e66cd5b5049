/*
 * Binds the consent screen layout: a LinearLayout root holding two HuiFsParagraph views and one
 * HuiInfoBlock. inflate creates the tree and passes it to bind, which resolves the data-privacy
 * paragraph, then the consent hint, then the paragraph header, and constructs the binding only
 * once all three are non-null. Because findViewById searches the whole subtree, the three views
 * may sit at any depth under the root.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsParagraph;
import com.ibm.health.ui.HuiInfoBlock;

public final class EgaKvconnectConsentFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Two fields share the HuiFsParagraph type and are told apart only by their IDs, so swapping
     * those IDs in the layout would swap these fields without any error.
     */
    @NonNull
    public final HuiFsParagraph egaKvcDataPrivacyParagraph;

    @NonNull
    public final HuiInfoBlock egaPractitionerServiceConsentHint;

    @NonNull
    public final HuiFsParagraph egaPractitionerServiceConsentParagraphHeader;

    private EgaKvconnectConsentFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull HuiFsParagraph egaKvcDataPrivacyParagraph,
            @NonNull HuiInfoBlock egaPractitionerServiceConsentHint,
            @NonNull HuiFsParagraph egaPractitionerServiceConsentParagraphHeader) {
        this.rootView = rootView;
        this.egaKvcDataPrivacyParagraph = egaKvcDataPrivacyParagraph;
        this.egaPractitionerServiceConsentHint = egaPractitionerServiceConsentHint;
        this.egaPractitionerServiceConsentParagraphHeader = egaPractitionerServiceConsentParagraphHeader;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EgaKvconnectConsentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EgaKvconnectConsentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ega_kvconnect_consent_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EgaKvconnectConsentFragmentBinding bind(@NonNull View rootView) {
        // Kept in step with each lookup; after any break it holds the ID that returned null.
        int id;
        missingId: {
            id = R.id.ega_kvc_data_privacy_paragraph;
            HuiFsParagraph egaKvcDataPrivacyParagraph = rootView.findViewById(id);
            if (egaKvcDataPrivacyParagraph != null) {
                id = R.id.ega_practitioner_service_consent_hint;
                HuiInfoBlock egaPractitionerServiceConsentHint = rootView.findViewById(id);
                if (egaPractitionerServiceConsentHint != null) {
                    id = R.id.ega_practitioner_service_consent_paragraph_header;
                    HuiFsParagraph egaPractitionerServiceConsentParagraphHeader = rootView.findViewById(id);
                    // Third and last check; passing it is the only path that returns a binding,
                    // and every failure falls through to the throw below.
                    if (egaPractitionerServiceConsentParagraphHeader != null) {
                        return new EgaKvconnectConsentFragmentBinding((LinearLayout) rootView,
                                egaKvcDataPrivacyParagraph, egaPractitionerServiceConsentHint,
                                egaPractitionerServiceConsentParagraphHeader);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // The failure is signalled as a NullPointerException carrying the resource name, for
        // example one ending in id/ega_practitioner_service_consent_hint when the hint is the
        // first absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
