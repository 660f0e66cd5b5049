/*
 * Binds the medical specialty list layout to its header, a view switcher and a recycler view, all
 * found under a LinearLayout root. Callers inflate through either inflate method, which inflates
 * detached, attaches to the parent by hand if asked and then calls bind. Callers can also call
 * bind on an existing root. bind requires all three children and fails with the resource name of
 * the first missing one.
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

public final class EgaAppointmentMedicalSpecialtyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiFsHeader egaSpecialityHeader;

  /**
   * The recycler view is looked up from the root on its own, so it can be reached whether or not
   * it sits inside this switcher.
   */
  @NonNull
  public final ViewSwitcher egaSpecialityListViewSwitcher;

  @NonNull
  public final RecyclerView egaSpecialitySelectRecyclerview;

  private EgaAppointmentMedicalSpecialtyListBinding(@NonNull LinearLayout rootView,
      @NonNull HuiFsHeader egaSpecialityHeader,
      @NonNull ViewSwitcher egaSpecialityListViewSwitcher,
      @NonNull RecyclerView egaSpecialitySelectRecyclerview) {
    this.rootView = rootView;
    this.egaSpecialityHeader = egaSpecialityHeader;
    this.egaSpecialityListViewSwitcher = egaSpecialityListViewSwitcher;
    this.egaSpecialitySelectRecyclerview = egaSpecialitySelectRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAppointmentMedicalSpecialtyListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout parameters are not derived from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAppointmentMedicalSpecialtyListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_appointment_medical_specialty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAppointmentMedicalSpecialtyListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first absent view; for example, with the switcher absent the recycler
    // view is never searched and id names the switcher.
    missingId: {
      id = R.id.ega_speciality_header;
      HuiFsHeader egaSpecialityHeader = rootView.findViewById(id);
      if (egaSpecialityHeader == null) {
        break missingId;
      }

      id = R.id.ega_speciality_list_view_switcher;
      ViewSwitcher egaSpecialityListViewSwitcher = rootView.findViewById(id);
      if (egaSpecialityListViewSwitcher == null) {
        break missingId;
      }

      id = R.id.ega_speciality_select_recyclerview;
      RecyclerView egaSpecialitySelectRecyclerview = rootView.findViewById(id);
      if (egaSpecialitySelectRecyclerview == null) {
        break missingId;
      }

      return new EgaAppointmentMedicalSpecialtyListBinding((LinearLayout) rootView,
          egaSpecialityHeader, egaSpecialityListViewSwitcher, egaSpecialitySelectRecyclerview);
    }
    // This code is reached only through a break from the labelled block, since the only other exit
    // is the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
