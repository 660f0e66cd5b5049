/*
 * Exposes the views of the ega_security_key_pdf layout as typed final fields: three TextView
 * children and one ImageView under a LinearLayout root. The inflate overloads create the tree and
 * delegate to bind, which builds the binding only when all four ids resolve.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaSecurityKeyPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView egaPdfHex;

  @NonNull
  public final ImageView egaPdfImage;

  @NonNull
  public final TextView egaSecurityPdfText;

  @NonNull
  public final TextView egaSecurityPdfTitle;

  private EgaSecurityKeyPdfBinding(@NonNull LinearLayout root, @NonNull TextView egaPdfHex,
      @NonNull ImageView egaPdfImage, @NonNull TextView egaSecurityPdfText,
      @NonNull TextView egaSecurityPdfTitle) {
    this.root = root;
    this.egaPdfHex = egaPdfHex;
    this.egaPdfImage = egaPdfImage;
    this.egaSecurityPdfText = egaSecurityPdfText;
    this.egaSecurityPdfTitle = egaSecurityPdfTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EgaSecurityKeyPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no layout parameters until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaSecurityKeyPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_security_key_pdf, parent, false);
    // Attaching by hand after inflating detached keeps the returned root the layout's own view; a
    // true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaSecurityKeyPdfBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The first missing id in check order is the one reported: with ega_pdf_image and
    // ega_security_pdf_title both absent, the message names ega_pdf_image.
    missingId: {
      id = R.id.ega_pdf_hex;
      TextView egaPdfHex = rootView.findViewById(id);
      if (egaPdfHex == null) {
        break missingId;
      }

      id = R.id.ega_pdf_image;
      ImageView egaPdfImage = rootView.findViewById(id);
      if (egaPdfImage == null) {
        break missingId;
      }

      id = R.id.ega_security_pdf_text;
      TextView egaSecurityPdfText = rootView.findViewById(id);
      if (egaSecurityPdfText == null) {
        break missingId;
      }

      id = R.id.ega_security_pdf_title;
      TextView egaSecurityPdfTitle = rootView.findViewById(id);
      if (egaSecurityPdfTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the view given to bind is not itself a LinearLayout.
      return new EgaSecurityKeyPdfBinding((LinearLayout) rootView, egaPdfHex, egaPdfImage,
          egaSecurityPdfText, egaSecurityPdfTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name includes package and type, giving a readable id where the int alone would
    // not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
