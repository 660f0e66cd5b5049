/*
 * Wraps the views of the attachment layout in typed fields, so callers reach them without doing
 * their own lookups. The layout is always inflated straight into a parent the caller supplies.
 * That parent, not a view from the layout, becomes the root that bind searches and getRoot
 * returns. bind looks up the four child views in a fixed order and stops at the first one that is
 * absent, reporting its resource name in a NullPointerException.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;

import java.util.Objects;

/**
 * View binding for the {@code epa_common_attachment} layout.
 */
public final class EpaCommonAttachmentBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was given to bind; nothing checks that it
   * is of a particular type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView epaAttachmentRightTitle;

  @NonNull
  public final LinearLayout epaAttachmentType;

  @NonNull
  public final TextView epaAttachmentTypeLeftTitle;

  @NonNull
  public final LinearLayout epaAttachmentsContainer;

  private EpaCommonAttachmentBinding(@NonNull View rootView,
      @NonNull TextView epaAttachmentRightTitle, @NonNull LinearLayout epaAttachmentType,
      @NonNull TextView epaAttachmentTypeLeftTitle,
      @NonNull LinearLayout epaAttachmentsContainer) {
    this.rootView = rootView;
    this.epaAttachmentRightTitle = epaAttachmentRightTitle;
    this.epaAttachmentType = epaAttachmentType;
    this.epaAttachmentTypeLeftTitle = epaAttachmentTypeLeftTitle;
    this.epaAttachmentsContainer = epaAttachmentsContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is only this two-argument form because the layout content goes into the parent at once:
   * inflate attaches it and then binds the parent itself.
   */
  @NonNull
  public static EpaCommonAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a NullPointerException whose message is "parent", before any inflation is
    // tried.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this two-argument call attaches the inflated content, so the return
    // value is ignored and the views are found through the parent.
    inflater.inflate(R.layout.epa_common_attachment, parent);
    return bind(parent);
  }

  @NonNull
  public static EpaCommonAttachmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up; after a break it names exactly the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.epa_attachment_right_title;
      TextView epaAttachmentRightTitle = rootView.findViewById(id);
      if (epaAttachmentRightTitle == null) {
        break missingId;
      }

      id = R.id.epa_attachment_type;
      LinearLayout epaAttachmentType = rootView.findViewById(id);
      if (epaAttachmentType == null) {
        break missingId;
      }

      id = R.id.epa_attachment_type_left_title;
      TextView epaAttachmentTypeLeftTitle = rootView.findViewById(id);
      if (epaAttachmentTypeLeftTitle == null) {
        break missingId;
      }

      id = R.id.epa_attachments_container;
      LinearLayout epaAttachmentsContainer = rootView.findViewById(id);
      if (epaAttachmentsContainer == null) {
        break missingId;
      }

      return new EpaCommonAttachmentBinding(rootView, epaAttachmentRightTitle, epaAttachmentType,
          epaAttachmentTypeLeftTitle, epaAttachmentsContainer);
    }
    // Reached only by a break. For example, if epa_attachment_type is absent, id still holds
    // R.id.epa_attachment_type, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
