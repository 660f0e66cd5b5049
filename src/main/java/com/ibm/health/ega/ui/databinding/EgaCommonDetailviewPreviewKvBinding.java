/*
 * Binds a preview panel with a ConstraintLayout root. It holds a header row, a left-hand title, a
 * message-count text and a LinearLayout for the documents list. inflate expands the layout and
 * hands the root to bind. bind looks up four children in a fixed order and throws
 * NullPointerException naming the first one missing, so a binding with a null field cannot be
 * returned.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

/**
 * getRoot is narrowed to ConstraintLayout, so the layout's root must be a ConstraintLayout or bind
 * fails with ClassCastException.
 */
public final class EgaCommonDetailviewPreviewKvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain LinearLayout; bind neither adds nor removes any children in it.
   */
  @NonNull
  public final LinearLayout egaKvDocumentsList;

  @NonNull
  public final TextView egaKvMessageCount;

  @NonNull
  public final LinearLayout egaKvPreviewHeader;

  /**
   * Declared as AppCompatTextView, narrower than the TextView used for the count, so the cast in
   * bind fails if the view under this id is not an AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView egaKvPreviewLeftTitle;

  private EgaCommonDetailviewPreviewKvBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout egaKvDocumentsList, @NonNull TextView egaKvMessageCount,
      @NonNull LinearLayout egaKvPreviewHeader, @NonNull AppCompatTextView egaKvPreviewLeftTitle) {
    this.rootView = rootView;
    this.egaKvDocumentsList = egaKvDocumentsList;
    this.egaKvMessageCount = egaKvMessageCount;
    this.egaKvPreviewHeader = egaKvPreviewHeader;
    this.egaKvPreviewLeftTitle = egaKvPreviewLeftTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonDetailviewPreviewKvBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root has no container-derived layout params until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonDetailviewPreviewKvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false; the addView below performs any attach and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.ega_common_detailview_preview_kv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonDetailviewPreviewKvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids are checked in this order: documents list, message count, header, left title. For
      // example, if only the title is missing, the first three lookups succeed and the message
      // names ega_kv_preview_left_title.
      id = R.id.ega_kv_documents_list;
      LinearLayout egaKvDocumentsList = (LinearLayout) rootView.findViewById(id);
      if (egaKvDocumentsList == null) {
        break missingId;
      }

      id = R.id.ega_kv_message_count;
      TextView egaKvMessageCount = (TextView) rootView.findViewById(id);
      if (egaKvMessageCount == null) {
        break missingId;
      }

      id = R.id.ega_kv_preview_header;
      LinearLayout egaKvPreviewHeader = (LinearLayout) rootView.findViewById(id);
      if (egaKvPreviewHeader == null) {
        break missingId;
      }

      id = R.id.ega_kv_preview_left_title;
      AppCompatTextView egaKvPreviewLeftTitle = (AppCompatTextView) rootView.findViewById(id);
      if (egaKvPreviewLeftTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens last, so a missing child is reported before any mismatch
      // of the root's type.
      return new EgaCommonDetailviewPreviewKvBinding((ConstraintLayout) rootView, egaKvDocumentsList,
          egaKvMessageCount, egaKvPreviewHeader, egaKvPreviewLeftTitle);
    }
    // id is read after the labeled block and always holds the id of the lookup that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
