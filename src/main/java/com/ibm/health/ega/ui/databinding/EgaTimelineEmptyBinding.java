/*
 * Wraps the ega_timeline_empty layout, a ConstraintLayout holding a Lottie animation view and two
 * text views for title and body. Both inflate overloads delegate to bind. bind resolves the three
 * children in order and throws a NullPointerException naming the first absent id. Otherwise it
 * returns a binding whose fields are all non-null.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ibm.health.ega.ui.R;

public final class EgaTimelineEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LottieAnimationView looked up by ega_background_empty_view; its type comes from the Lottie
   * library.
   */
  @NonNull
  public final LottieAnimationView egaBackgroundEmptyView;

  @NonNull
  public final TextView egaTimelineEmptyText;

  @NonNull
  public final TextView egaTimelineEmptyTitle;

  private EgaTimelineEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView egaBackgroundEmptyView,
      @NonNull TextView egaTimelineEmptyText, @NonNull TextView egaTimelineEmptyTitle) {
    this.rootView = rootView;
    this.egaBackgroundEmptyView = egaBackgroundEmptyView;
    this.egaTimelineEmptyText = egaTimelineEmptyText;
    this.egaTimelineEmptyTitle = egaTimelineEmptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaTimelineEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaTimelineEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attachment, when requested, happens in the
    // addView call below.
    View root = inflater.inflate(R.layout.ega_timeline_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaTimelineEmptyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the missing view. If the text view
    // is absent, for instance, id is ega_timeline_empty_text and the title lookup never runs.
    missingId: {
      id = R.id.ega_background_empty_view;
      LottieAnimationView egaBackgroundEmptyView = rootView.findViewById(id);
      if (egaBackgroundEmptyView == null) {
        break missingId;
      }

      id = R.id.ega_timeline_empty_text;
      TextView egaTimelineEmptyText = rootView.findViewById(id);
      if (egaTimelineEmptyText == null) {
        break missingId;
      }

      id = R.id.ega_timeline_empty_title;
      TextView egaTimelineEmptyTitle = rootView.findViewById(id);
      if (egaTimelineEmptyTitle == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type raises a
      // ClassCastException at this cast.
      return new EgaTimelineEmptyBinding((ConstraintLayout) rootView, egaBackgroundEmptyView,
          egaTimelineEmptyText, egaTimelineEmptyTitle);
    }
    // Resolves the stored id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
