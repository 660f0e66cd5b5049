/*
 * Displays the immunization tab: a list of immunization groups inside a stage view container, with
 * a header, a bottom hint button and a header menu that depends on consent. A presenter built from
 * injected use cases and interactors is bound in onResume and unbound in onPause. It drives
 * loading, the error state, the list contents and the consent-dependent header through the view
 * interface. Row taps and reload requests from the adapter go straight to the presenter, which
 * answers with navigateToGroup or displayImmunizations.
 */
package com.ibm.health.ega.ui.immunization.list

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.ibm.health.common.android.utils.viewBinding
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.databinding.EgaImmunizationTabFragmentBinding
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.features.EgaEmbeddedTab
import com.ibm.health.ega.ui.immunization.group.ImmunizationGroupActivity
import com.ibm.health.ega.ui.immunization.group.ImmunizationGroupActivity.Companion.groupName
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.addDefaultItemDecoration
import com.ibm.health.ui.util.toggleFragment

class ImmunizationsFragment : BaseFragment(),
    ImmunizationsView,
    EgaEmbeddedTab {

    /**
     * Lazy, so it is first created in onViewCreated, when building the adapter touches it.
     */
    private val presenter by lazy {
        ImmunizationsPresenter(
            egaDeps.immunization.groupUseCase(),
            egaDeps.immunization.statusGroupUseCase(),
            egaDeps.immunization.consentInteractor(),
            egaDeps.profile.userProfileInteractor(),
            egaDeps.schedulerProvider,
            egaDeps.insuranceChecker()
        )
    }

    private val binding by viewBinding(EgaImmunizationTabFragmentBinding::inflate)

    private val adapter by lazy {
        // The adapter gets two presenter callbacks: one for a group tap, which leads to
        // navigateToGroup, and one that reloads the list together with the consent state.
        ImmunizationsAdapter(presenter::onGroupClicked, presenter::loadListAndConsent)
    }
    companion object {
        fun newInstance() = ImmunizationsFragment()
    }

    override fun refresh() {
        presenter.loadListAndConsent()
    }

    override val fragment: Fragment get() = this

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.egaImmunizationsFragmentRecycler.also {
            it.adapter = adapter
            it.addDefaultItemDecoration()
        }

        // Sets up the header with no popup items at first. setupRevokeMenu calls it again with the
        // revoke item once consent is known to be given.
        binding.immunizationsStageViewContainer.setupHeaderOnly()

        initHintView()
    }

    override fun onResume() {
        super.onResume()
        presenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }

    /**
     * Goes through refresh, so every refresh path ends in loadListAndConsent.
     */
    override fun doRefresh() {
        refresh()
    }

    override fun setLoading(isLoading: Boolean) {
        // Gives toggleFragment the loading flag, the loading fragment's id and the stage
        // container.
        toggleFragment(
            isLoading,
            R.id.ega_loading_fragment_immunizations,
            binding.immunizationsStageViewContainer
        )
    }

    override fun toggleStageView(visibility: Boolean) {
        // The error state and the stage container are always shown opposite each other: true shows
        // the container, false shows the error state.
        binding.egaImmunizationErrorState.root.visibility =  if (!visibility) View.VISIBLE else View.GONE
        binding.immunizationsStageViewContainer.visibility =  if (!visibility) View.GONE else View.VISIBLE
    }

    override fun navigateToGroup(groupName: String) {
        // When the fragment is detached, context is null and the navigation is skipped without
        // notice.
        context?.also { context ->
            startActivity(ImmunizationGroupActivity.createIntent(context).apply {
                this.groupName = groupName
            })
        }
    }

    override fun displayImmunizations(presentations: List<ImmunizationPresentation>) {
        adapter.displayImmunizations(presentations)
    }

    override fun onHintViewsToggle(isConsentGiven: Boolean) {
        // The hint button is shown only while consent is missing. With consent, the revoke menu
        // and the active subtitle take its place.
        binding.immunizationsStageViewContainer.setBottomViewVisibility(!isConsentGiven)
        if (isConsentGiven) {
            binding.immunizationsStageViewContainer.setMenuVisibility(true)
            setupRevokeMenu()
            binding.immunizationsStageViewContainer.setHeaderSubtitle(getString(R.string.ega_immunization_header_text_hint_active))
        } else {
            binding.immunizationsStageViewContainer.setMenuVisibility(false)
            binding.immunizationsStageViewContainer.setHeaderSubtitle(getString(R.string.ega_immunization_header_text))
        }
    }

    override fun onHintButtonClicked(fragment: Fragment) {
        // Pushes the fragment chosen by the presenter onto the navigation stack.
        findNavigator().push(fragment)
    }

    // Header menu with a single entry that opens the revoke-consent dialog
    private fun setupRevokeMenu() {
        val items = listOf(
            EgaPopupMenu.Item(R.string.ega_revoke_immunization_service_label, R.drawable.ega_deactivate,)
        )
        // The click listener ignores which item was tapped, because the menu has only the revoke
        // entry.
        binding.immunizationsStageViewContainer.setupHeaderOnly(
            popupItems = items,
            popupItemClickListener = {
                presenter.onHintDialogShow()
            }
        )
    }

    private fun initHintView() {
        // Makes the hint button the container's bottom view, so setBottomViewVisibility in
        // onHintViewsToggle controls it.
        binding.immunizationsStageViewContainer.setBottomView(binding.egaShowHintBtn)
        binding.egaShowHintBtn.setOnClickListener(this::onHintButtonClick)
    }

    private fun onHintButtonClick(view: View) {
        presenter.onHintButtonClicked()
    }
}
