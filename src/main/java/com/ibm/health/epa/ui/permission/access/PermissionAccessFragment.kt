/*
 * Shows permission access details inside the bottom sheet and passes user actions to a presenter.
 * The presenter is bound in onStart and unbound in onStop. Binding makes it read the permission
 * from this fragment's arguments and call back setInfoText and setMembers, which need the inflated
 * view.
 */
package com.ibm.health.epa.ui.permission.access

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import com.ibm.health.ui.HuiConfirm
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate

class PermissionAccessFragment : BaseFragment(), PermissionAccessView, HuiBottomSheetDelegate {

    /**
     * Created lazily on first use in onStart, so the navigator is looked up only once the fragment
     * is attached.
     */
    private val presenter by lazy { PermissionAccessPresenter(findNavigator()) }

    override val permission: PermissionEntity?
        get() = arguments?.getParcelable("PERMISSION_DETAIL_INFO_EXTRA")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.epa_permission_access, container, false)
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onActionButtonClicked(): Boolean {
        presenter.onActionButtonClicked()
        return false
    }

    override fun setInfoText(name: String, daysLeft: Int) {
        // 0 and 1 have their own strings; any other value, negatives included, is formatted into
        // the multiple-days template.
        val infoText = when (daysLeft) {
            0 -> getString(R.string.epa_permission_access_info_zero_days, name)
            1 -> getString(R.string.epa_permission_access_info_one_day, name)
            else -> getString(R.string.epa_permission_access_info_multiple_days, name, daysLeft)
        }
        requireView().findViewById<HuiConfirm>(R.id.epa_permission_access_info).setText(infoText)
    }

    override fun setMembers(members: String) {
        requireView().findViewById<TextView>(R.id.epa_permission_access_members).text = members
    }

    /**
     * Cancelling the sheet runs the same presenter action as the action button instead of asking
     * for confirmation.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        presenter.onActionButtonClicked()
        return false
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return super<HuiBottomSheetDelegate>.shouldShowConfirmationAlertBeforeBackPress()
    }
}
