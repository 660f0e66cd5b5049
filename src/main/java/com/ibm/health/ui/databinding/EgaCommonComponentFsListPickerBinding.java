/*
 * Binds the list-picker row: a ConstraintLayout root with a count text, an icon, a title and two
 * subtitle ViewStubs. inflate builds the root, optionally attaches it to a parent, and then
 * delegates to bind. bind resolves the five children in order and throws naming the first absent
 * id. The stubs are held as stubs, so callers decide whether and when each subtitle is inflated.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonComponentFsListPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView egaComponentFsListPickerCount;

  @NonNull
  public final ImageView egaComponentFsListPickerIcon;

  /**
   * Holds the ViewStub itself, not the view it produces. A ViewStub can be inflated only once,
   * since it leaves the hierarchy afterwards, and the reference still points at the stub.
   */
  @NonNull
  public final ViewStub egaComponentFsListPickerSubtitle1;

  @NonNull
  public final ViewStub egaComponentFsListPickerSubtitle2;

  @NonNull
  public final TextView egaComponentFsListPickerTitle;

  private EgaCommonComponentFsListPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView egaComponentFsListPickerCount,
      @NonNull ImageView egaComponentFsListPickerIcon,
      @NonNull ViewStub egaComponentFsListPickerSubtitle1,
      @NonNull ViewStub egaComponentFsListPickerSubtitle2,
      @NonNull TextView egaComponentFsListPickerTitle) {
    this.rootView = rootView;
    this.egaComponentFsListPickerCount = egaComponentFsListPickerCount;
    this.egaComponentFsListPickerIcon = egaComponentFsListPickerIcon;
    this.egaComponentFsListPickerSubtitle1 = egaComponentFsListPickerSubtitle1;
    this.egaComponentFsListPickerSubtitle2 = egaComponentFsListPickerSubtitle2;
    this.egaComponentFsListPickerTitle = egaComponentFsListPickerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentFsListPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonComponentFsListPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps layout params from parent, if one is given, while
    // attachToParent alone decides whether addView runs.
    View root = inflater.inflate(R.layout.ega_common_component_fs_list_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonComponentFsListPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.ega_component_fs_list_picker_count;
      TextView egaComponentFsListPickerCount = rootView.findViewById(id);
      if (egaComponentFsListPickerCount == null) {
        break missingId;
      }

      id = R.id.ega_component_fs_list_picker_icon;
      ImageView egaComponentFsListPickerIcon = rootView.findViewById(id);
      if (egaComponentFsListPickerIcon == null) {
        break missingId;
      }

      // The stubs are checked like ordinary views, so bind must run before either stub is
      // inflated. Once inflated, a stub is no longer found under its own id.
      id = R.id.ega_component_fs_list_picker_subtitle1;
      ViewStub egaComponentFsListPickerSubtitle1 = rootView.findViewById(id);
      if (egaComponentFsListPickerSubtitle1 == null) {
        break missingId;
      }

      id = R.id.ega_component_fs_list_picker_subtitle2;
      ViewStub egaComponentFsListPickerSubtitle2 = rootView.findViewById(id);
      if (egaComponentFsListPickerSubtitle2 == null) {
        break missingId;
      }

      id = R.id.ega_component_fs_list_picker_title;
      TextView egaComponentFsListPickerTitle = rootView.findViewById(id);
      if (egaComponentFsListPickerTitle == null) {
        break missingId;
      }

      // Casting here requires the root to be a ConstraintLayout. The five children were already
      // confirmed non-null, so a ClassCastException is the only failure left at this point.
      return new EgaCommonComponentFsListPickerBinding((ConstraintLayout) rootView,
          egaComponentFsListPickerCount, egaComponentFsListPickerIcon,
          egaComponentFsListPickerSubtitle1, egaComponentFsListPickerSubtitle2,
          egaComponentFsListPickerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
