/*
 * Shows the directory entries for the navigation query as a selectable list inside the bottom
 * sheet. State is built from the query in the arguments. Filter labels are drawn once, and autoRun
 * redraws the list whenever state.hcpos changes. An empty result list or an oversized one shows a
 * warning panel instead.
 */
package com.ibm.health.epa.ui.permission.add.type

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import com.ibm.health.common.android.utils.viewBinding
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.databinding.EpaPermissionAddTypeBinding
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.HuiSelectableList
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.util.setMargins

internal class PermissionAddTypeFragment :
    CommonBaseFragment(),
    PermissionAddTypeEvents,
    HuiBottomSheetDelegate {

    private val binding: EpaPermissionAddTypeBinding by viewBinding(EpaPermissionAddTypeBinding::inflate)
    /**
     * Resolved on first use and not at construction, because the hosting sheet assigns arguments
     * only after constructing the fragment.
     */
    private val navArgsLazy = lazy { getArgs<PermissionAddTypeBottomSheetNav>() }
    private val navigatorLazy = lazy {
        epaDeps.navigators.permissionNavigator(findNavigator())
    }

    private val navArgs by navArgsLazy
    private val state by reactiveState {
        PermissionAddTypeState(scope, navArgs.query)
    }
    private val permissionNavigator by navigatorLazy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.epaPermissionAddTypeList) {
            setNoClearSelection()
            // Item taps go straight to the state object.
            onItemClickListener = state::addPermission
        }

        // Builds one styled label per filter string. They are added only here and are never
        // refreshed.
        state.filters.forEach {
            TextView(ContextThemeWrapper(context, R.style.EgaText_FilterOption)).apply {
                text = it
                binding.epaPermissionAddTypeFilters.addView(this)
                setMargins(
                    null,
                    null,
                    R.dimen.epa_permission_add_type_filter_margin_end,
                    R.dimen.epa_permission_add_type_filter_margin_end
                )
            }
        }

        autoRun {
            // Reading state.hcpos through get() makes the block rerun on each change. A null value
            // means no results yet, so the list is left untouched.
            showHcpos(get(state.hcpos) ?: return@autoRun)
        }
        (parentFragment as? HuiBottomSheet)
            ?.setContentView(binding.epaPermissionAddTypeRootView, binding.epaPermissionAddTypeList)
    }

    override fun openPermissionChangePopup(permission: PermissionEntity, hcpo: DirectoryServiceEntry?) {
        // The boolean is true exactly when a directory entry is given.
        permissionNavigator.openPermissionChangePopup(permission, hcpo != null, hcpo)
    }

    override fun onActionButtonClicked(): Boolean = false

    private fun showHcpos(hcpos: List<DirectoryServiceEntry>) {
        with(binding.epaPermissionAddTypeList) {
            // The title falls back from displayName to commonName to an empty string. Only the
            // first specialization becomes the subtitle, and showLabel marks entries the state
            // reports as granted.
            items = hcpos.map {
                    HuiSelectableList.ListItem(
                        title = (it.displayName ?: it.commonName).orEmpty(),
                        subtitle = it.specializations?.firstOrNull()?.displayName,
                        description = "${it.streetAddress}, ${it.postalCode} ${it.localityName}",
                        showLabel = state.isHCPOGranted(it),
                    )
                }
        }

        // Zero results show the no-results panel. 101 results show the too-many panel while the
        // list still holds all 101 items. Counts from 1 to 100 hide the panel.
        if (hcpos.isEmpty()) {
            showWarning(
                R.string.epa_no_search_results,
                R.string.epa_adjust_your_search,
                R.array.epa_permission_add_type_details_no_results
            )
        } else if (hcpos.size > MAX_RESULT_COUNT) {
            showWarning(
                R.string.epa_a_lot_of_search_results,
                R.string.epa_permission_add_type_too_much_result_subtitle,
                R.array.epa_permission_add_type_details_too_many_results
            )
        } else {
            binding.epaPermissionAddTypeWarning.visibility = View.GONE
        }
    }

    private fun showWarning(title: Int, subtitle: Int, details: Int) {
        binding.epaPermissionAddTypeWarning.run {
            visibility = View.VISIBLE
            setTitle(getString(title))
            setSubtitle(getString(subtitle))
            setDetails(resources.getStringArray(details))
        }
    }

    private companion object {
        /**
         * Only counts strictly above this trigger the too-many warning, so exactly 100 shows none.
         */
        const val MAX_RESULT_COUNT = 100
    }
}
