/*
 * Adds a circular information icon to a navigation item's custom container; tapping it shows a
 * dialog explaining how to add family members.
 */
package de.fendevia.serviceapp.modules.settings.reportData

import android.app.AlertDialog
import android.content.Context
import android.widget.ImageView
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.views.NavigationItem

object SettingsFamilyMembersDialogs {

    fun addFamilyMembersInfoIcon(context: Context, navigationItem: NavigationItem) {
        val infoIcon = ImageView(context)
        // The view is added before it is sized because addView supplies the layout params that the
        // next lines change.
        navigationItem.getCustomItemContainer().addView(infoIcon)
        // Width and height both use the normal list item height, truncated to whole pixels, giving
        // a square target with the image centred and unscaled.
        infoIcon.layoutParams.height =
            context.resources.getDimension(R.dimen.list_item_normal_height).toInt()
        infoIcon.layoutParams.width =
            context.resources.getDimension(R.dimen.list_item_normal_height).toInt()
        infoIcon.scaleType = ImageView.ScaleType.CENTER
        infoIcon.setImageResource(R.drawable.icon_information)
        infoIcon.setBackgroundResource(R.drawable.button_circle_normal_blue_touch_background)
        infoIcon.setOnClickListener {
            AlertDialog.Builder(context)
                .setTitle(R.string.settings_family_management_add_family_member)
                .setMessage(R.string.settings_family_management_add_family_member_info_dialog_message)
                .setPositiveButton(R.string.generic_ok, null)
                .show()
        }
    }
}
