/*
 * Holds typed references to the four views of the switch component layout, so callers can reach
 * them without their own lookups. inflate adds the layout's views into a caller-supplied parent
 * and then passes that same parent to bind. bind looks up each view by id and either builds the
 * instance or throws an exception naming the first id it could not find. The parent therefore
 * becomes the root returned by getRoot, and bind can also be called directly on any view whose
 * subtree already holds these ids.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonComponentFsSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView egaComponentFsSwitchIconTitle;

  @NonNull
  public final SwitchMaterial egaComponentFsSwitchSwitch;

  @NonNull
  public final TextView egaComponentFsSwitchTitle;

  @NonNull
  public final ConstraintLayout egaConstraintlayout;

  private EgaCommonComponentFsSwitchBinding(@NonNull View rootView,
      @NonNull ImageView egaComponentFsSwitchIconTitle,
      @NonNull SwitchMaterial egaComponentFsSwitchSwitch,
      @NonNull TextView egaComponentFsSwitchTitle,
      @NonNull ConstraintLayout egaConstraintlayout) {
    this.rootView = rootView;
    this.egaComponentFsSwitchIconTitle = egaComponentFsSwitchIconTitle;
    this.egaComponentFsSwitchSwitch = egaComponentFsSwitchSwitch;
    this.egaComponentFsSwitchTitle = egaComponentFsSwitchTitle;
    this.egaConstraintlayout = egaConstraintlayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentFsSwitchBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each lookup, so when a lookup returns null and the block is left,
    // id still names the missing view. The lookups run in a fixed order, so if several views are
    // absent only the first one is reported.
    missingId: {
      id = R.id.ega_component_fs_switch_icon_title;
      ImageView egaComponentFsSwitchIconTitle = rootView.findViewById(id);
      if (egaComponentFsSwitchIconTitle == null) {
        break missingId;
      }

      id = R.id.ega_component_fs_switch_switch;
      SwitchMaterial egaComponentFsSwitchSwitch = rootView.findViewById(id);
      if (egaComponentFsSwitchSwitch == null) {
        break missingId;
      }

      id = R.id.ega_component_fs_switch_title;
      TextView egaComponentFsSwitchTitle = rootView.findViewById(id);
      if (egaComponentFsSwitchTitle == null) {
        break missingId;
      }

      id = R.id.ega_constraintlayout;
      ConstraintLayout egaConstraintlayout = rootView.findViewById(id);
      if (egaConstraintlayout == null) {
        break missingId;
      }

      return new EgaCommonComponentFsSwitchBinding(rootView, egaComponentFsSwitchIconTitle,
          egaComponentFsSwitchSwitch, egaComponentFsSwitchTitle, egaConstraintlayout);
    }
    // getResourceName turns the int id into its full resource name, which makes the exception
    // message readable instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonComponentFsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null root argument, LayoutInflater attaches the inflated views to parent, so no
    // separate addView is needed. parent is then bound because the views now live beneath it.
    inflater.inflate(R.layout.ega_common_component_fs_switch, parent);
    return EgaCommonComponentFsSwitchBinding.bind(parent);
  }
}
