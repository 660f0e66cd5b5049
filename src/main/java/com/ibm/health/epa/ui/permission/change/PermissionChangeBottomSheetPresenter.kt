/*
 * After binding, sets up the sheet: state 1 with the edit title when editing, state 0 with the add
 * title when adding.
 */
package com.ibm.health.epa.ui.permission.change

import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BasePresenter

class PermissionChangeBottomSheetPresenter : BasePresenter<PermissionChangeBottomSheet>() {
    override fun afterBind(view: PermissionChangeBottomSheet) {
        with(view) {
            setState(if (!isAddingPermission()) 1 else 0)
            configureTopView(
                if (isAddingPermission()) getString(R.string.epa_permission_add_title) else getString(
                    R.string.epa_event_title_phr_430
                )
            )
            configureActionButtonText(R.string.epa_continue)
        }
    }

    /**
     * When editing, the button stays enabled whatever the value; when adding, it is enabled only
     * while granted. Does nothing if no view is bound.
     */
    fun setPermissionGranted(permissionGranted: Boolean) {
        view?.apply {
            setActionButtonEnabled(
                permissionGranted || !this.isAddingPermission()
            )
        }
    }
}
