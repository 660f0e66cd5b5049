/*
 * Holds typed references to the views of the ega_kvconnect_data_matrix layout so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind finds each required child by ID, checks that it is present and then builds the immutable
 * holder through the private constructor. The root must be a LinearLayout, and it is also exposed
 * as egaKvconnectGenerateBarcodeLayout, so two references point to one view. A lookup that finds
 * nothing ends binding with a NullPointerException naming the resource, so an instance exists only
 * when every view was found.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;
import com.ibm.health.ui.HuiFsParagraph;

public final class EgaKvconnectDataMatrixBinding implements ViewBinding {
  /**
   * The inflated top-level view returned by getRoot; it is the same object as
   * egaKvconnectGenerateBarcodeLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiFsParagraph egaDatarequestDoctorKvconnectPairingHintDescription;

  @NonNull
  public final HuiFsHeader egaKvcCodeHeader;

  @NonNull
  public final FrameLayout egaKvcDatamatrixPadding;

  @NonNull
  public final LinearLayout egaKvcScalableArea;

  @NonNull
  public final LinearLayout egaKvconnectGenerateBarcodeLayout;

  @NonNull
  public final FrameLayout egaLoadingFragmentKvcDatamatrix;

  @NonNull
  public final LottieAnimationView egaLoadingFragmentKvcDatamatrixAnimation;

  @NonNull
  public final TextView egaTextMail;

  @NonNull
  public final CardView kvconnectDatamatrixCircle;

  @NonNull
  public final AppCompatImageView kvconnectDatamatrixImage;

  /**
   * Private so that instances come only from bind, which has already checked each looked-up
   * argument for null.
   */
  private EgaKvconnectDataMatrixBinding(@NonNull LinearLayout rootView,
      @NonNull HuiFsParagraph egaDatarequestDoctorKvconnectPairingHintDescription,
      @NonNull HuiFsHeader egaKvcCodeHeader, @NonNull FrameLayout egaKvcDatamatrixPadding,
      @NonNull LinearLayout egaKvcScalableArea,
      @NonNull LinearLayout egaKvconnectGenerateBarcodeLayout,
      @NonNull FrameLayout egaLoadingFragmentKvcDatamatrix,
      @NonNull LottieAnimationView egaLoadingFragmentKvcDatamatrixAnimation,
      @NonNull TextView egaTextMail, @NonNull CardView kvconnectDatamatrixCircle,
      @NonNull AppCompatImageView kvconnectDatamatrixImage) {
    this.rootView = rootView;
    this.egaDatarequestDoctorKvconnectPairingHintDescription = egaDatarequestDoctorKvconnectPairingHintDescription;
    this.egaKvcCodeHeader = egaKvcCodeHeader;
    this.egaKvcDatamatrixPadding = egaKvcDatamatrixPadding;
    this.egaKvcScalableArea = egaKvcScalableArea;
    this.egaKvconnectGenerateBarcodeLayout = egaKvconnectGenerateBarcodeLayout;
    this.egaLoadingFragmentKvcDatamatrix = egaLoadingFragmentKvcDatamatrix;
    this.egaLoadingFragmentKvcDatamatrixAnimation = egaLoadingFragmentKvcDatamatrixAnimation;
    this.egaTextMail = egaTextMail;
    this.kvconnectDatamatrixCircle = kvconnectDatamatrixCircle;
    this.kvconnectDatamatrixImage = kvconnectDatamatrixImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaKvconnectDataMatrixBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaKvconnectDataMatrixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching is
    // left to the explicit addView so that the returned view is always the inflated root and not
    // the parent.
    View root = inflater.inflate(R.layout.ega_kvconnect_data_matrix, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaKvconnectDataMatrixBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Each break leaves this block early and skips the return, falling through to the error path
    // below. A full pass returns from inside the block.
    missingId: {
      id = R.id.ega_datarequest_doctor_kvconnect_pairing_hint_description;
      HuiFsParagraph egaDatarequestDoctorKvconnectPairingHintDescription = rootView.findViewById(id);
      if (egaDatarequestDoctorKvconnectPairingHintDescription == null) {
        break missingId;
      }

      id = R.id.ega_kvc_code_header;
      HuiFsHeader egaKvcCodeHeader = rootView.findViewById(id);
      if (egaKvcCodeHeader == null) {
        break missingId;
      }

      id = R.id.ega_kvc_datamatrix_padding;
      FrameLayout egaKvcDatamatrixPadding = rootView.findViewById(id);
      if (egaKvcDatamatrixPadding == null) {
        break missingId;
      }

      id = R.id.ega_kvc_scalable_area;
      LinearLayout egaKvcScalableArea = rootView.findViewById(id);
      if (egaKvcScalableArea == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so no ID is set here. A root that is not a
      // LinearLayout fails with ClassCastException, not with the missing-view error.
      LinearLayout egaKvconnectGenerateBarcodeLayout = (LinearLayout) rootView;

      id = R.id.ega_loading_fragment_kvc_datamatrix;
      FrameLayout egaLoadingFragmentKvcDatamatrix = rootView.findViewById(id);
      if (egaLoadingFragmentKvcDatamatrix == null) {
        break missingId;
      }

      id = R.id.ega_loading_fragment_kvc_datamatrix_animation;
      LottieAnimationView egaLoadingFragmentKvcDatamatrixAnimation = rootView.findViewById(id);
      if (egaLoadingFragmentKvcDatamatrixAnimation == null) {
        break missingId;
      }

      id = R.id.ega_text_mail;
      TextView egaTextMail = rootView.findViewById(id);
      if (egaTextMail == null) {
        break missingId;
      }

      id = R.id.kvconnect_datamatrix_circle;
      CardView kvconnectDatamatrixCircle = rootView.findViewById(id);
      if (kvconnectDatamatrixCircle == null) {
        break missingId;
      }

      id = R.id.kvconnect_datamatrix_image;
      AppCompatImageView kvconnectDatamatrixImage = rootView.findViewById(id);
      if (kvconnectDatamatrixImage == null) {
        break missingId;
      }

      // Reached only when all nine ID lookups succeeded; rootView is cast again for the root field
      // and also passed as the barcode layout.
      return new EgaKvconnectDataMatrixBinding((LinearLayout) rootView,
          egaDatarequestDoctorKvconnectPairingHintDescription, egaKvcCodeHeader,
          egaKvcDatamatrixPadding, egaKvcScalableArea, egaKvconnectGenerateBarcodeLayout,
          egaLoadingFragmentKvcDatamatrix, egaLoadingFragmentKvcDatamatrixAnimation, egaTextMail,
          kvconnectDatamatrixCircle, kvconnectDatamatrixImage);
    }
    // For example, if ega_text_mail is absent, id still holds R.id.ega_text_mail, and
    // getResourceName returns its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
