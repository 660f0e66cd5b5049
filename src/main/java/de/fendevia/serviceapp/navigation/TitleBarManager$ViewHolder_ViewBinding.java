/*
 * Binds the title bar's views onto a TitleBarManager.ViewHolder and releases them again. The
 * constructor looks up each view by id under the given source view and stores it in the holder's
 * fields. unbind clears those fields and the kept target, and may run only once per binding.
 */
package de.fendevia.serviceapp.navigation;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.fendevia.serviceapp.generic.views.HEKTextView;

public class TitleBarManager$ViewHolder_ViewBinding implements Unbinder {
  private TitleBarManager.ViewHolder target;

  /**
   * Every lookup is required: if an id is missing under source, or the found view has the wrong
   * class, ButterKnife throws and the holder stays partly filled. The quoted field name only feeds
   * that error message.
   */
  public TitleBarManager$ViewHolder_ViewBinding(TitleBarManager.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, de.fendevia.serviceapp.R.id.title, "field 'title'", HEKTextView.class);
    target.leftActionButton = Utils.findRequiredView(source, de.fendevia.serviceapp.R.id.leftActionButton, "field 'leftActionButton'");
    target.leftActionIcon = Utils.findRequiredViewAsType(source, de.fendevia.serviceapp.R.id.leftActionIcon, "field 'leftActionIcon'", RelativeLayout.class);
    target.leftActionText = Utils.findRequiredViewAsType(source, de.fendevia.serviceapp.R.id.leftActionText, "field 'leftActionText'", RelativeLayout.class);
    target.leftText = Utils.findRequiredViewAsType(source, de.fendevia.serviceapp.R.id.leftText, "field 'leftText'", HEKTextView.class);
    target.rightActionButton = Utils.findRequiredView(source, de.fendevia.serviceapp.R.id.rightActionButton, "field 'rightActionButton'");
    target.rightActionIcon = Utils.findRequiredViewAsType(source, de.fendevia.serviceapp.R.id.rightActionIcon, "field 'rightActionIcon'", RelativeLayout.class);
    target.rightActionText = Utils.findRequiredViewAsType(source, de.fendevia.serviceapp.R.id.rightActionText, "field 'rightActionText'", RelativeLayout.class);
    target.rightText = Utils.findRequiredViewAsType(source, de.fendevia.serviceapp.R.id.rightText, "field 'rightText'", HEKTextView.class);
  }

  @Override
  public void unbind() {
    TitleBarManager.ViewHolder target = this.target;
    // A second unbind has no target left, so it fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.leftActionButton = null;
    target.leftActionIcon = null;
    target.leftActionText = null;
    target.leftText = null;
    target.rightActionButton = null;
    target.rightActionIcon = null;
    target.rightActionText = null;
    target.rightText = null;
  }
}
