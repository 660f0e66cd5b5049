/*
 * Binds the ega_medical_id_blood_type_list layout, whose root is a LinearLayout, to a
 * ViewSwitcher, a RecyclerView and a header. inflate creates the tree and hands its root to bind.
 * bind looks up the three children by id in order and returns a binding only when all are present;
 * otherwise it throws with the resource name of the first one missing.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;

public final class EgaMedicalIdBloodTypeListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewSwitcher egaBloodTypeListViewSwitcher;

  @NonNull
  public final RecyclerView egaBloodTypeSelectRecyclerview;

  @NonNull
  public final HuiFsHeader egaSpecialityHeader;

  private EgaMedicalIdBloodTypeListBinding(@NonNull LinearLayout rootView,
      @NonNull ViewSwitcher egaBloodTypeListViewSwitcher,
      @NonNull RecyclerView egaBloodTypeSelectRecyclerview,
      @NonNull HuiFsHeader egaSpecialityHeader) {
    this.rootView = rootView;
    this.egaBloodTypeListViewSwitcher = egaBloodTypeListViewSwitcher;
    this.egaBloodTypeSelectRecyclerview = egaBloodTypeSelectRecyclerview;
    this.egaSpecialityHeader = egaSpecialityHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicalIdBloodTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicalIdBloodTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToRoot false, inflate returns the layout
    // root itself, which bind requires.
    View root = inflater.inflate(R.layout.ega_medical_id_blood_type_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicalIdBloodTypeListBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.ega_blood_type_list_view_switcher;
      ViewSwitcher egaBloodTypeListViewSwitcher = rootView.findViewById(id);
      if (egaBloodTypeListViewSwitcher == null) {
        break missingId;
      }

      id = R.id.ega_blood_type_select_recyclerview;
      RecyclerView egaBloodTypeSelectRecyclerview = rootView.findViewById(id);
      if (egaBloodTypeSelectRecyclerview == null) {
        break missingId;
      }

      // The header is checked last. So if the switcher is found but both the RecyclerView and the
      // header are absent, the message names ega_blood_type_select_recyclerview.
      id = R.id.ega_speciality_header;
      HuiFsHeader egaSpecialityHeader = rootView.findViewById(id);
      if (egaSpecialityHeader == null) {
        break missingId;
      }

      return new EgaMedicalIdBloodTypeListBinding((LinearLayout) rootView,
          egaBloodTypeListViewSwitcher, egaBloodTypeSelectRecyclerview, egaSpecialityHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
