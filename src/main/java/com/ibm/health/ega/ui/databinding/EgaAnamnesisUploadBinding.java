/*
 * Binds the anamnesis upload layout to its single Lottie animation view, found under the
 * LinearLayout root. Inflation and binding follow the same path as the other bindings: inflate
 * without attaching, add the root to the parent if asked, then look the child up in bind.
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

public final class EgaAnamnesisUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView egaAnamnesisUploadGraphic;

  private EgaAnamnesisUploadBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView egaAnamnesisUploadGraphic) {
    this.rootView = rootView;
    this.egaAnamnesisUploadGraphic = egaAnamnesisUploadGraphic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_anamnesis_upload, parent, false);
    // Requesting attachToParent with a null parent throws at addView, because only the attach flag
    // is checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisUploadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With one required child the block has only two outcomes: the animation view is found and the
    // binding is returned, or id still names that view for the error below.
    missingId: {
      id = R.id.ega_anamnesis_upload_graphic;
      LottieAnimationView egaAnamnesisUploadGraphic = rootView.findViewById(id);
      if (egaAnamnesisUploadGraphic == null) {
        break missingId;
      }

      return new EgaAnamnesisUploadBinding((LinearLayout) rootView, egaAnamnesisUploadGraphic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
