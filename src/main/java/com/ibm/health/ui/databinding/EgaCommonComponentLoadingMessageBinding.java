/*
 * Exposes the Lottie animation, subtitle and title views of the loading-message layout as typed
 * fields. inflate attaches the layout's views to a required parent and then binds that parent, so
 * getRoot returns the caller's container. bind performs three id lookups in order and stops at the
 * first null, reporting that view's resource name in a NullPointerException. The animation field
 * is a LottieAnimationView, so callers can drive the animation directly through this binding.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonComponentLoadingMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView egaLoadingWithMessageAnimation;

  @NonNull
  public final TextView egaProgressWithMessageSubtitle;

  @NonNull
  public final TextView egaProgressWithMessageTitle;

  private EgaCommonComponentLoadingMessageBinding(@NonNull View rootView,
      @NonNull LottieAnimationView egaLoadingWithMessageAnimation,
      @NonNull TextView egaProgressWithMessageSubtitle,
      @NonNull TextView egaProgressWithMessageTitle) {
    this.rootView = rootView;
    this.egaLoadingWithMessageAnimation = egaLoadingWithMessageAnimation;
    this.egaProgressWithMessageSubtitle = egaProgressWithMessageSubtitle;
    this.egaProgressWithMessageTitle = egaProgressWithMessageTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Any view whose subtree contains all three ids can be bound, not only a freshly inflated one,
   * since findViewById searches the whole subtree of rootView.
   */
  @NonNull
  public static EgaCommonComponentLoadingMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ega_loading_with_message_animation;
      LottieAnimationView egaLoadingWithMessageAnimation = rootView.findViewById(id);
      if (egaLoadingWithMessageAnimation == null) {
        break missingId;
      }

      id = R.id.ega_progress_with_message_subtitle;
      TextView egaProgressWithMessageSubtitle = rootView.findViewById(id);
      if (egaProgressWithMessageSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_progress_with_message_title;
      TextView egaProgressWithMessageTitle = rootView.findViewById(id);
      if (egaProgressWithMessageTitle == null) {
        break missingId;
      }

      return new EgaCommonComponentLoadingMessageBinding(rootView, egaLoadingWithMessageAnimation,
          egaProgressWithMessageSubtitle, egaProgressWithMessageTitle);
    }
    // This line is reached only through a break. id then holds the animation, subtitle or title
    // id, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonComponentLoadingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check comes before inflation, so no views are added when parent is missing.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_common_component_loading_message, parent);
    // bind receives parent, the same view the layout was inflated into, which is what makes the
    // new views findable.
    return EgaCommonComponentLoadingMessageBinding.bind(parent);
  }
}
