/*
 * Holds typed references to the views of the epa_hui_authors layout, so callers can reach the
 * title, the subtitle, the add-author button and the authors list without repeated lookups. The
 * inflate overloads build the view tree and pass it to bind. bind resolves each child by ID and
 * returns an instance whose fields never change afterwards, or throws a NullPointerException
 * naming the first missing ID. The layout root must be a NestedScrollView, which getRoot and the
 * epaAuthorsScroll field both return.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiAttachmentAddButton;

public final class EpaHuiAuthorsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView egaUserSubtitle;

  @NonNull
  public final TextView egaUserTitle;

  @NonNull
  public final HuiAttachmentAddButton epaAddAuthor;

  @NonNull
  public final RecyclerView epaAuthorsList;

  /**
   * Refers to the same object as rootView, because the scroll container is the layout root itself.
   */
  @NonNull
  public final NestedScrollView epaAuthorsScroll;

  private EpaHuiAuthorsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView egaUserSubtitle, @NonNull TextView egaUserTitle,
      @NonNull HuiAttachmentAddButton epaAddAuthor, @NonNull RecyclerView epaAuthorsList,
      @NonNull NestedScrollView epaAuthorsScroll) {
    this.rootView = rootView;
    this.egaUserSubtitle = egaUserSubtitle;
    this.egaUserTitle = egaUserTitle;
    this.epaAddAuthor = epaAddAuthor;
    this.epaAuthorsList = epaAuthorsList;
    this.epaAuthorsScroll = epaAuthorsScroll;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaHuiAuthorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaHuiAuthorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching happens separately below; with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.epa_hui_authors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaHuiAuthorsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so a break from this labeled block
    // leaves id naming the first view not found, checked in the order subtitle, title, add button,
    // list; if only ega_user_title were absent, the message would name that ID.
    missingId: {
      id = R.id.ega_user_subtitle;
      TextView egaUserSubtitle = rootView.findViewById(id);
      if (egaUserSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_user_title;
      TextView egaUserTitle = rootView.findViewById(id);
      if (egaUserTitle == null) {
        break missingId;
      }

      id = R.id.epa_add_author;
      HuiAttachmentAddButton epaAddAuthor = rootView.findViewById(id);
      if (epaAddAuthor == null) {
        break missingId;
      }

      id = R.id.epa_authors_list;
      RecyclerView epaAuthorsList = rootView.findViewById(id);
      if (epaAuthorsList == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it needs no ID check; a root of any other type
      // throws a ClassCastException here.
      NestedScrollView epaAuthorsScroll = (NestedScrollView) rootView;

      return new EpaHuiAuthorsBinding((NestedScrollView) rootView, egaUserSubtitle, egaUserTitle,
          epaAddAuthor, epaAuthorsList, epaAuthorsScroll);
    }
    // getResourceName turns the numeric ID held in id into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
