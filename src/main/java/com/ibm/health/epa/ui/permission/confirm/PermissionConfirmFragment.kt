/*
 * Fills the permission confirmation content inside the bottom sheet from its arguments and a
 * reactive view model. The view model is built lazily from the arguments and from the dependency
 * container. A reactive block redraws name, specialization, address, member badges and expiry date
 * whenever the view model's permission model changes. On creation the fragment passes its scroll
 * view to the parent sheet. The sheet's action button is forwarded to the view model.
 */
package com.ibm.health.epa.ui.permission.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.google.android.flexbox.FlexboxLayout
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import com.ibm.health.epa.ui.permission.navigator.PermissionNavigator
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.util.toDayMonthYearDate
import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

class PermissionConfirmFragment :
    CommonBaseFragment(),
    PermissionConfirmView,
    HuiBottomSheetDelegate {

    /**
     * Lazy because findNavigator needs the fragment to be attached; it resolves on the first read
     * of permissionNavigator.
     */
    private val navigatorLazy = lazy {
        epaDeps.navigators.permissionNavigator(findNavigator())
    }
    override val permissionNavigator: PermissionNavigator
        get() = navigatorLazy.value

    /**
     * Built on first access from the arguments, so the permission extra must be present by then,
     * or the non-null assertion throws.
     */
    val viewModel by reactiveState {
        PermissionConfirmViewModel(
            scope = scope,
            permission = permission!!,
            isAddingPermission = isAdding,
            hcpo = loadingDialogManager,
            getPermissionsUseCase = epaDeps.permission.permissionsUseCase,
            addPermissionUseCase = epaDeps.permission.addPermissionUseCase,
            replacePermissionUseCase = epaDeps.permission.replacePermissionUseCase,
        )
    }

    private val permission: PermissionEntity?
        get() = arguments?.getParcelable("PERMISSION_DETAIL_INFO_EXTRA")

    private val loadingDialogManager: DirectoryServiceEntry?
        get() = arguments?.getSerializable("HCPO_EXTRA") as? DirectoryServiceEntry

    private val isAdding: Boolean
        get() = arguments?.getBoolean("IS_ADDING_PERMISSION") ?: false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Re-runs whenever permissionModel changes; while it is null nothing is written and the
        // views keep their layout values.
        autoRun {
            val entity = get(viewModel.permissionModel)
            if (entity != null) {
                setName(entity.subjectName)
                setSpecialization(entity.specialization)
                setAddress(entity.fullAddress)
                setMembers(entity.permissionMembers)
                // Combines date and remaining days, e.g. a validTo three days ahead renders the
                // date followed by "(3 Tage)".
                setExpiryDate(
                    "${entity.validTo.toDayMonthYearDate()} ${entity.validTo.formatRemainingDays()}"
                )
            }
        }
        return inflater.inflate(
            R.layout.epa_permission_confirmation, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? HuiBottomSheet)?.setContentView(
            requireView().findViewById(R.id.epa_permission_confirmation_scroll)
        )
    }

    override fun onActionButtonClicked(): Boolean {
        // The view model handles the click; false is the answer given back to the sheet.
        viewModel.onActionButtonClicked()
        return false
    }

    private fun setExpiryDate(expiryDate: String) {
        view!!.findViewById<TextView>(R.id.epa_permission_confirm_expiry_date).text = expiryDate
    }

    private fun setName(name: String) {
        view!!.findViewById<TextView>(R.id.epa_permission_confirm_doctor_name).text = name
    }

    private fun setSpecialization(type: String) {
        view!!.findViewById<TextView>(R.id.epa_permission_confirm_doctor_title).text = type
    }

    private fun setMembers(badges: Set<String>) {
        // Clears old badges first so repeated reactive runs don't stack them.
        view!!.findViewById<FlexboxLayout>(R.id.epa_permission_confirm_members).removeAllViews()
        // All members become one badge, sorted, e.g. {"Tochter", "Mutter"} gives "Mutter &
        // Tochter"; an empty set gives one badge with empty text.
        addBadge(badges.sorted().joinToString(" & "))
    }

    private fun setAddress(address: String) {
        view!!.findViewById<TextView>(R.id.epa_permission_confirm_address).text = address
        // Header and value are hidden together when the address is blank or whitespace-only.
        view!!.findViewById<View>(R.id.epa_permission_confirm_address_header).apply {
            isVisible = address.isNotBlank()
        }
        view!!.findViewById<View>(R.id.epa_permission_confirm_address).apply {
            isVisible = address.isNotBlank()
        }
    }

    private fun addBadge(badgeText: String) {
        val badge = TextView(context)
        badge.text = badgeText

        val margin =
            requireContext().resources.getDimensionPixelSize(com.ibm.health.ui.R.dimen.ega_grid_one)

        val lp = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            FlexboxLayout.LayoutParams.WRAP_CONTENT
        )
        // Spacing of one grid unit on top and end side only, so neighbouring badges in the flex
        // row don't touch.
        lp.setMargins(0, margin, margin, 0)

        view!!.findViewById<FlexboxLayout>(R.id.epa_permission_confirm_members).addView(badge, lp)
    }

    // Remaining days until this date, e.g. "(3 Tage)"
    private fun ZonedDateTime.formatRemainingDays(): String {
        val daysUntil = this.daysUntil()
        // Only counts above one take the plural, so 1, 0 and negative counts for past dates read
        // as "Tag".
        return if (daysUntil > 1L) "($daysUntil Tage)" else "($daysUntil Tag)"
    }

    private fun ZonedDateTime.daysUntil(): Long {
        // Counts whole calendar days from today's local date to the date part of this time,
        // negative if it lies in the past.
        return LocalDate.now().until(this, ChronoUnit.DAYS)
    }
}
