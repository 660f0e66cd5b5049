/*
 * Shows checkup groups in a RecyclerView and routes every user action to a presenter, which
 * answers through the CheckupsView methods to fill the list, toggle loading, open bottom sheets
 * and switch the header's stage view. The presenter is built lazily from egaDeps and shared with
 * the adapter, whose callbacks point at presenter methods. The presenter is bound in onStart and
 * unbound in onStop, and onResume, which runs after onStart, reloads the list, so each return to
 * the foreground loads while bound. The header has two modes, picked by the presenter from consent
 * state.
 */
package com.ibm.health.ega.ui.checkup.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.common.navigation.android.startActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.checkup.group.CheckupGroupActivityNav
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.features.EgaEmbeddedTab
import com.ibm.health.ui.HuiActionCard
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.decorations.EgaDividerItemDecoration
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.setAnimations
import com.ibm.health.ui.util.toggleFragment

class CheckupsFragment : BaseFragment(), CheckupsView, EgaEmbeddedTab {

    private val presenter by lazy {
        CheckupsPresenter(
            egaDeps.procedure.checkupExaminationGroupUseCase(),
            egaDeps.procedure.checkupExaminationGroupStatusUseCase(),
            egaDeps.procedure.consentInteractor(),
            egaDeps.profile.userProfileInteractor(),
            egaDeps.schedulerProvider,
            egaDeps.insuranceChecker()
        )
    }
    /**
     * Group taps go to presenter.onGroupClicked; the second callback lets a row restart the
     * consent check and list load.
     */
    private val adapter by lazy { CheckupsAdapter(presenter::onGroupClicked, presenter::checkConsentAndLoadList) }

    companion object {
        fun newInstance() = CheckupsFragment()
    }

    override val fragment: Fragment get() = this

    /* region Android lifecycle methods */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_checkup_checkups_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(requireView().findViewById<RecyclerView>(R.id.ega_checkups_fragment_recycler)) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CheckupsFragment.adapter
            // The divider decoration is given the checkup row layout as the layout it divides.
            addItemDecoration(EgaDividerItemDecoration(context, RecyclerView.VERTICAL, R.layout.ega_checkup_checkups_checkup))
        }

        setupHeader()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onStart, so the presenter is already bound when the load begins and its
        // results can reach this view.
        refresh()
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        // Closes any open header popup menu when the fragment stops, after the presenter is
        // unbound.
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.checkups_stage_view_container).dismissMenuPopup()
        super.onStop()
    }
    /* endregion */

    override fun refresh() {
        presenter.checkConsentAndLoadList()
    }

    override fun displayCheckups(presentations: List<CheckupPresentation>) {
        adapter.displayCheckups(presentations)
        with(requireView().findViewById<HuiActionHeaderViewFrame>(R.id.checkups_stage_view_container)) {
            // Attaches the hint card as the header's bottom view again after each list update.
            setBottomView(requireView().findViewById<HuiActionCard>(R.id.ega_show_hint_btn))
        }
    }

    override fun displayBottomSheetFragment(bottomSheetFragment: BaseBottomSheetFragment) {
        activity?.let { activity ->
            if (activity.supportFragmentManager.findFragmentByTag("BottomSheet") == null) {
                // Adding to the back stack lets the back action remove the sheet, which covers the
                // whole activity content.
                activity.supportFragmentManager
                    .beginTransaction()
                    .addToBackStack("BottomSheet")
                    .setAnimations()
                    .add(android.R.id.content, bottomSheetFragment, "BottomSheet")
                    .commit()
            }
        }
    }

    override fun setLoading(isLoading: Boolean) {
        // Uses view? instead of requireView, so a call made while there is no view does not throw.
        toggleFragment(
            isLoading,
            R.id.ega_loading_fragment_checkups,
            view?.findViewById<View>(R.id.checkups_stage_view_container)
        )
    }

    override fun toggleStageView(visibility: Boolean) {
        // Header and bottom view are shown or hidden together.
        with(requireView().findViewById<HuiActionHeaderViewFrame>(R.id.checkups_stage_view_container)) {
            setHeaderVisibility(visibility)
            setBottomViewVisibility(visibility)
        }

    }

    override fun navigateToGroup(groupName: String, groupCode: String) {
        context?.startActivity(CheckupGroupActivityNav(groupName, groupCode))
    }

    override fun displayStageViewInConsentRevokedMode() {
        updateStageMode(true)
    }

    override fun displayStageViewInConsentGrantedMode() {
        updateStageMode(false)
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    /* region Setup Functions */

    private fun setupHeader() {
        // The presenter's insurance check chooses between the PKV and GKV header text.
        val textId = presenter.getInsuranceAlternative(
            R.string.ega_procedure_header_text_PKV,
            R.string.ega_procedure_header_text_GKV
        )
        with(requireView().findViewById<HuiActionHeaderViewFrame>(R.id.checkups_stage_view_container)) {
            // The popup has a single item, so its listener does not check which item was tapped
            // and always asks the presenter to deactivate hints.
            setupHeaderOnly(
                description = getString(textId),
                popupItems = listOf(
                    EgaPopupMenu.Item(
                        R.string.ega_revoke_procedure_service_label,
                        R.drawable.ega_ic_menu_flag_off
                    )
                ),
                popupItemClickListener = {
                    presenter.onDeactivateHintsButtonClick()
                }
            )
            setBottomView(requireView().findViewById<HuiActionCard>(R.id.ega_show_hint_btn))
        }
        setupHintButton()
    }

    private fun setupHintButton() {
        // Hint card taps are left for the presenter to handle.
        requireView().findViewById<HuiActionCard>(R.id.ega_show_hint_btn).setOnClickListener {
            presenter.onHintButtonClicked()
        }
    }
    /* endregion */

    private fun updateStageMode(isRevokeMode: Boolean) {
        // Revoked mode hides the popup menu and shows the hint card; granted mode does the
        // reverse, e.g. updateStageMode(true) gives menu hidden and card shown.
        with(requireView().findViewById<HuiActionHeaderViewFrame>(R.id.checkups_stage_view_container)) {
            setMenuVisibility(!isRevokeMode)
            setBottomViewVisibility(isRevokeMode)
        }
    }

    /**
     * The embedded-tab refresh hook reuses the same consent check and reload as onResume.
     */
    override fun doRefresh() {
        refresh()
    }
}
