/*
 * Binds the protocol info screen, whose HuiActionHeaderViewFrame root contains four
 * HuiListElementBullet children, to typed fields. Both inflate overloads inflate the layout
 * detached and hand it to bind. bind resolves bullets 1 to 4 by id in that order and throws on the
 * first one missing. The frame is not looked up: the root itself is cast and stored twice, as the
 * rootView that getRoot returns and as the public frameView field.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiListElementBullet;

public final class EpaProtocolInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiListElementBullet epaProtocolInfoBullets1;

  @NonNull
  public final HuiListElementBullet epaProtocolInfoBullets2;

  @NonNull
  public final HuiListElementBullet epaProtocolInfoBullets3;

  @NonNull
  public final HuiListElementBullet epaProtocolInfoBullets4;

  /**
   * Refers to the same object as rootView, giving callers public access to the root frame under
   * its own name.
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  private EpaProtocolInfoFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiListElementBullet epaProtocolInfoBullets1,
      @NonNull HuiListElementBullet epaProtocolInfoBullets2,
      @NonNull HuiListElementBullet epaProtocolInfoBullets3,
      @NonNull HuiListElementBullet epaProtocolInfoBullets4,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.epaProtocolInfoBullets1 = epaProtocolInfoBullets1;
    this.epaProtocolInfoBullets2 = epaProtocolInfoBullets2;
    this.epaProtocolInfoBullets3 = epaProtocolInfoBullets3;
    this.epaProtocolInfoBullets4 = epaProtocolInfoBullets4;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaProtocolInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaProtocolInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout parameters from
    // parent without attaching. Attaching happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.epa_protocol_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaProtocolInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null, and id always holds the id that
    // failed. With bullets 1 and 2 present but 3 absent, the message reports the resource name of
    // epa_protocol_info_bullets_3.
    missingId: {
      id = R.id.epa_protocol_info_bullets_1;
      HuiListElementBullet epaProtocolInfoBullets1 = rootView.findViewById(id);
      if (epaProtocolInfoBullets1 == null) {
        break missingId;
      }

      id = R.id.epa_protocol_info_bullets_2;
      HuiListElementBullet epaProtocolInfoBullets2 = rootView.findViewById(id);
      if (epaProtocolInfoBullets2 == null) {
        break missingId;
      }

      id = R.id.epa_protocol_info_bullets_3;
      HuiListElementBullet epaProtocolInfoBullets3 = rootView.findViewById(id);
      if (epaProtocolInfoBullets3 == null) {
        break missingId;
      }

      id = R.id.epa_protocol_info_bullets_4;
      HuiListElementBullet epaProtocolInfoBullets4 = rootView.findViewById(id);
      if (epaProtocolInfoBullets4 == null) {
        break missingId;
      }

      // The root is cast here for frameView and again for the constructor. A root that is not a
      // HuiActionHeaderViewFrame throws ClassCastException at this line, before any instance is
      // built.
      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      return new EpaProtocolInfoFragmentBinding((HuiActionHeaderViewFrame) rootView,
          epaProtocolInfoBullets1, epaProtocolInfoBullets2, epaProtocolInfoBullets3,
          epaProtocolInfoBullets4, frameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
