/*
 * Exposes the views of the ega_security_key_bitmap layout as typed final fields. Both inflate
 * overloads build the tree from that layout and pass its root to bind. bind finds four
 * AppCompatTextView children and one ImageView by id and constructs the binding only if all of
 * them are present, so every public field is non-null once an instance exists.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaSecurityKeyBitmapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatTextView egaBitmapDate;

  @NonNull
  public final AppCompatTextView egaBitmapHex;

  @NonNull
  public final ImageView egaBitmapImage;

  @NonNull
  public final AppCompatTextView egaBitmapText;

  @NonNull
  public final AppCompatTextView egaBitmapTitle;

  /**
   * Private so that instances come only from bind, which checks each view first.
   */
  private EgaSecurityKeyBitmapBinding(@NonNull LinearLayout root,
      @NonNull AppCompatTextView egaBitmapDate, @NonNull AppCompatTextView egaBitmapHex,
      @NonNull ImageView egaBitmapImage, @NonNull AppCompatTextView egaBitmapText,
      @NonNull AppCompatTextView egaBitmapTitle) {
    this.root = root;
    this.egaBitmapDate = egaBitmapDate;
    this.egaBitmapHex = egaBitmapHex;
    this.egaBitmapImage = egaBitmapImage;
    this.egaBitmapText = egaBitmapText;
    this.egaBitmapTitle = egaBitmapTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EgaSecurityKeyBitmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaSecurityKeyBitmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, which bind needs; parent is still used to build layout parameters.
    View root = inflater.inflate(R.layout.ega_security_key_bitmap, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaSecurityKeyBitmapBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in a fixed order and stop at the first failure: if both ega_bitmap_hex and
    // ega_bitmap_image are absent, the exception names ega_bitmap_hex.
    missingId: {
      id = R.id.ega_bitmap_date;
      AppCompatTextView egaBitmapDate = rootView.findViewById(id);
      if (egaBitmapDate == null) {
        break missingId;
      }

      id = R.id.ega_bitmap_hex;
      AppCompatTextView egaBitmapHex = rootView.findViewById(id);
      if (egaBitmapHex == null) {
        break missingId;
      }

      id = R.id.ega_bitmap_image;
      ImageView egaBitmapImage = rootView.findViewById(id);
      if (egaBitmapImage == null) {
        break missingId;
      }

      id = R.id.ega_bitmap_text;
      AppCompatTextView egaBitmapText = rootView.findViewById(id);
      if (egaBitmapText == null) {
        break missingId;
      }

      id = R.id.ega_bitmap_title;
      AppCompatTextView egaBitmapTitle = rootView.findViewById(id);
      if (egaBitmapTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires rootView itself to be a
      // LinearLayout.
      return new EgaSecurityKeyBitmapBinding((LinearLayout) rootView, egaBitmapDate, egaBitmapHex,
          egaBitmapImage, egaBitmapText, egaBitmapTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
