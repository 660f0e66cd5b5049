/*
 * Binds the ega_document_multiple_upload_fragment layout: a LinearLayout root and a
 * LottieAnimationView child exposed as egaMultiUploadLoadingGraphic. inflate creates and
 * optionally attaches the tree, then bind checks that child by id and builds the object only if it
 * is found.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ibm.health.ega.ui.R;

public final class EgaDocumentMultipleUploadFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView egaMultiUploadLoadingGraphic;

  private EgaDocumentMultipleUploadFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView egaMultiUploadLoadingGraphic) {
    this.rootView = rootView;
    this.egaMultiUploadLoadingGraphic = egaMultiUploadLoadingGraphic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDocumentMultipleUploadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDocumentMultipleUploadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while false keeps the LinearLayout root as the return value;
    // attaching, if asked, is done separately so bind still gets that root.
    View root = inflater.inflate(R.layout.ega_document_multiple_upload_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDocumentMultipleUploadFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ega_multi_upload_loading_graphic;
      LottieAnimationView egaMultiUploadLoadingGraphic = rootView.findViewById(id);
      if (egaMultiUploadLoadingGraphic == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException at this cast.
      return new EgaDocumentMultipleUploadFragmentBinding((LinearLayout) rootView,
          egaMultiUploadLoadingGraphic);
    }
    // The missing id is turned into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
