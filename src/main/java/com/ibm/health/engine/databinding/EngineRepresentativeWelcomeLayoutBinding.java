/*
 * Gives typed access to a welcome layout whose root is a HuiActionHeaderViewFrame holding a
 * content text and a continue button. inflate creates the layout without attaching it, adds it to
 * a parent on request, and hands the root to bind. bind looks up the two children by ID, treats
 * the root as the header frame, and throws a NullPointerException naming the first ID not found.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EngineRepresentativeWelcomeLayoutBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final TextView engineRepresentativeWelcomeContent;

  @NonNull
  public final MaterialButton engineRepresentativeWelcomeContinue;

  /**
   * Holds the root view itself, not a child; it equals rootView after bind.
   */
  @NonNull
  public final HuiActionHeaderViewFrame engineRepresentativeWelcomeHeaderFrame;

  private EngineRepresentativeWelcomeLayoutBinding(
      @NonNull HuiActionHeaderViewFrame rootView,
      @NonNull TextView engineRepresentativeWelcomeContent,
      @NonNull MaterialButton engineRepresentativeWelcomeContinue,
      @NonNull HuiActionHeaderViewFrame engineRepresentativeWelcomeHeaderFrame) {
    this.rootView = rootView;
    this.engineRepresentativeWelcomeContent = engineRepresentativeWelcomeContent;
    this.engineRepresentativeWelcomeContinue = engineRepresentativeWelcomeContinue;
    this.engineRepresentativeWelcomeHeaderFrame = engineRepresentativeWelcomeHeaderFrame;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineRepresentativeWelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineRepresentativeWelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root for bind; if attachToParent is true, a
    // non-null parent is required for addView.
    View root = inflater.inflate(R.layout.engine_representative_welcome_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineRepresentativeWelcomeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Content is searched before the continue button, so when both are absent the message names
      // engine_representative_welcome_content.
      id = R.id.engine_representative_welcome_content;
      TextView engineRepresentativeWelcomeContent = rootView.findViewById(id);
      if (engineRepresentativeWelcomeContent == null) {
        break missingId;
      }

      id = R.id.engine_representative_welcome_continue;
      MaterialButton engineRepresentativeWelcomeContinue = rootView.findViewById(id);
      if (engineRepresentativeWelcomeContinue == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view exception.
      HuiActionHeaderViewFrame engineRepresentativeWelcomeHeaderFrame = (HuiActionHeaderViewFrame) rootView;

      return new EngineRepresentativeWelcomeLayoutBinding((HuiActionHeaderViewFrame) rootView,
          engineRepresentativeWelcomeContent, engineRepresentativeWelcomeContinue,
          engineRepresentativeWelcomeHeaderFrame);
    }
    // Reached only via a break, with id set to the child whose lookup returned null;
    // getResourceName converts it to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
