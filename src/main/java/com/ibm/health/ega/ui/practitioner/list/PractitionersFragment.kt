/*
 * Shows the user's practitioner list as a passive view driven by PractitionersPresenter. The
 * fragment binds itself to the presenter once its view exists and asks it to load the list on
 * every resume. The presenter answers through the PractitionersView callbacks, which fill the
 * adapter, switch between list and empty state, pick one of three bottom action cards and set the
 * header subtitle and popup menu. User input from cards, menu items and list rows goes straight
 * back to the presenter, which is unbound in onDestroy.
 */
package com.ibm.health.ega.ui.practitioner.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil

import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.components.LoadingViewCancelable
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.datarequest.practitioner.consent.PractitionerServiceConsentBottomSheet
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling.KVConnectCouplingBottomSheet
import com.ibm.health.ega.ui.features.EgaEmbeddedTab
import com.ibm.health.ega.ui.practitioner.detail.PractitionerDetailActivity
import com.ibm.health.ega.ui.practitioner.detail.hidden.HiddenPractitionerDetailActivity
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.getSpanned

import kotlinx.android.synthetic.main.ega_practitioner_practitioners_fragment.*

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class PractitionersFragment : BaseFragment(), PractitionersView, EgaEmbeddedTab {

    /**
     * The provider object is invoked as a function, so each evaluation builds a fresh presenter;
     * lazy keeps a single instance for this fragment's lifetime.
     */
    private val presenterDelegate = lazy { PractitionersPresenterProvider() }
    private val presenter by presenterDelegate

    /**
     * Row taps open the detail screen with the row's identifier and client id; menu-open and hide
     * events from a row go straight to the presenter. The adapter is first used when it is
     * attached to the recycler in onViewCreated.
     */
    private val adapterDelegate = lazy {
        PractitionersAdapter(
            { presentation ->
                startActivity(PractitionerDetailActivity.createIntent(presentation.identifier, this.requireContext(), presentation.clientId))
            },
            presenter::onItemMenuOpened,
            presenter::onHide
        )
    }
    private val adapter by adapterDelegate

    /**
     * Uses the medium localized date style, so the text follows the device locale; each call makes
     * a new formatter.
     */
    private fun createDateFormatter(): DateTimeFormatter =
        DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

    /**
     * Built when the fragment is constructed, which forces the lazy presenter into existence at
     * that point. The deactivate entry is always present; the hidden-doctors entry is added only
     * if isGenerateListButtonActive returned true then, and listOfNotNull drops the null
     * otherwise. The list is never rebuilt later.
     */
    private val menuItems = listOfNotNull(
        EgaPopupMenu.Item(R.string.ega_datarequest_doctor_kvconnect_deactivate_label, R.drawable.ega_ic_deactivate),
        if (presenter.isGenerateListButtonActive()) EgaPopupMenu.Item(R.string.ega_doctors_hidden_doctors, R.drawable.ega_hide) else null
    )

    /**
     * The left button of the combined card triggers list generation (see setupClickListeners), so
     * only that card's generate action is disabled here.
     */
    override fun disableGenerateButton() {
        ega_practitioners_connect_and_generate_action_card.enableLeftButton(false)
    }

    /**
     * The swipe-close payload is handed to the adapter for a single-row update.
     */
    override fun displayPractitioner(practitioner: PractitionerPresentation, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu) {
        adapter.displayPractitioner(practitioner, closeSwipeMenu)
    }

    override fun displayPractitioners(practitioners: List<PractitionerPresentation>, diffUtilsResult: DiffUtil.DiffResult?) {
        adapter.displayPractitioners(practitioners, diffUtilsResult)
    }

    override fun doRefresh() {
        refresh()
    }

    override fun enableGenerateButton() {
        ega_practitioners_connect_and_generate_action_card.enableLeftButton(true)
    }

    override fun goToKVConnectCoupling() {
        findNavigator().push(KVConnectCouplingBottomSheet())
    }

    override fun goToPractitionerServiceConsent() {
        findNavigator().push(PractitionerServiceConsentBottomSheet())
    }

    override fun getDoctorPlaceHolderString(): String {
        return getString(R.string.ega_doctors_name_placeholder)
    }

    /**
     * Hides all three cards; the show methods below each make exactly one of them visible.
     */
    override fun hideAllActionButtons() {
        ega_practitioners_connect_and_generate_action_card.visibility = View.GONE
        ega_practitioners_connect_action_card.visibility = View.GONE
        ega_practitioners_generate_action_card.visibility = View.GONE
    }

    /**
     * Keeps every item except the one with the deactivate icon, matching by icon rather than by
     * text, so at most the hidden-doctors entry remains in the header menu.
     */
    override fun hideKvConnectMenu() {
        // set menu item
        val filteredItems = menuItems.filter { it.iconRes != R.drawable.ega_ic_deactivate }
        ega_practitioners_content.setupHeaderOnly(
            popupItems = filteredItems,
            popupItemClickListener = { menuItem ->
                when (menuItem.textRes) {
                    // Menu items are routed by their text resource id, the same mapping used in
                    // setupClickListeners and showKvConnectMenu.
                    R.string.ega_datarequest_doctor_kvconnect_deactivate_label -> presenter.onDeactivateSelected()
                    R.string.ega_doctors_hidden_doctors -> presenter.onHiddenPractitionersMenuSelected()
                    else -> {
                        // Can not happen...
                    }
                }
            }
        )
    }

    /**
     * Hides the loader only when its text is hidden, which is how
     * showLoadingForImportedPractitioners leaves it; a loader shown with text by
     * showLoadingForInboxPractitioners stays up until hideLoadingForInboxPractitioners runs.
     */
    override fun hideLoadingForImportedPractitioners() {
        if (!ega_loading_practitioners.isLoadingTextVisible()) {
            ega_loading_practitioners.visibility = View.GONE
        }
    }

    /**
     * Hides unconditionally, ending either kind of loading.
     */
    override fun hideLoadingForInboxPractitioners() {
        ega_loading_practitioners.visibility = View.GONE
    }

    override fun hidePractitioner(identifier: String) {
        adapter.removePractitioner(identifier)
    }

    /**
     * Explicit intent to the hidden-practitioners screen; no extras are passed.
     */
    override fun navigateToHiddenPractitioners() {
        val intent = Intent(context, HiddenPractitionerDetailActivity::class.java)
        startActivity(intent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalStateException when the host is not a LoadingViewCancelable, so the
        // fragment can only be attached to such hosts.
        check(context is LoadingViewCancelable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_practitioner_practitioners_fragment, container, false)

    override fun onDestroy() {
        // The presenter is detached before the fragment itself is torn down.
        presenter.unbind()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first one, with the same argument that refresh
        // uses.
        presenter.loadList(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the presenter is bound, so list callbacks that arrive
        // after bind reach a recycler that already has its adapter. The stage view, click
        // listeners and subtitle are set up after that.
        ega_practitioners_fragment_recycler.adapter = adapter
        presenter.bind(this)
        presenter.configureStageView()
        setupClickListeners()
        setupHeaderSubtitle()
    }

    /**
     * Also reached through doRefresh; unlike onResume it reconfigures the stage view as well.
     */
    override fun refresh() {
        presenter.loadList(true)
        presenter.configureStageView()
    }

    /**
     * The presenter picks one of the PKV or GKV description strings. getSpanned followed by
     * toString turns the result into plain text for the subtitle, and the refresh icon is cleared.
     */
    private fun setupHeaderSubtitle() {
        val insuranceAlternativeText =
            presenter.getInsuranceAlternative(R.string.ega_doctors_header_description_PKV, R.string.ega_doctors_header_description_GKV)
        ega_practitioners_content.setHeaderSubtitle(insuranceAlternativeText.getSpanned().toString())
        ega_practitioners_content.setDescriptionIcon(null)
    }

    /**
     * An empty list shows the empty view and hides the list title and recycler; a non-empty list
     * does the reverse.
     */
    override fun setListState(isEmpty: Boolean) {
        ega_practitioner_list_empty_view.visibility = if (isEmpty) View.VISIBLE else View.GONE
        ega_practitioners_fragment_recycler_title.visibility = if (isEmpty.not()) View.VISIBLE else View.GONE
        ega_practitioners_fragment_recycler.visibility = if (isEmpty.not()) View.VISIBLE else View.GONE

        // For an empty list the refresh subtitle from setRefreshDate is undone: the click action
        // becomes a no-op, and the insurance description text returns without an icon.
        if (isEmpty) {
            ega_practitioners_content.setHeaderSubtitleClickListenerAction {}
            val insuranceAlternativeText =
                presenter.getInsuranceAlternative(R.string.ega_doctors_header_description_PKV, R.string.ega_doctors_header_description_GKV)
            ega_practitioners_content.setHeaderSubtitle(insuranceAlternativeText.getSpanned().toString())
            ega_practitioners_content.setDescriptionIcon(null)
        }
    }

    /**
     * The subtitle becomes the timestamp label, a space and the medium-style date. Tapping it
     * regenerates the list, and a refresh icon is shown beside it.
     */
    override fun setRefreshDate(date: LocalDate) {
        //set refresh text
        ega_practitioners_content.setHeaderSubtitle(getString(R.string.ega_doctors_timestamp_label) + " ${date?.format(createDateFormatter())}")
        ega_practitioners_content.setHeaderSubtitleClickListenerAction { presenter.generatePractitionersList() }
        ega_practitioners_content.setDescriptionIcon(
            ContextCompat.getDrawable(requireContext(), R.drawable.ega_practitioner_ic_refresh_white)
        )
    }

    private fun setupClickListeners() {
        // Tapping the error text reloads the list; the ?. call skips this when the view is null.
        ega_timeline_error_text?.setOnClickListener { presenter.loadList(true) }
        placeholder()
        ega_practitioners_connect_action_card.setClickAction {
            presenter.onConnectWithPractitionerClicked()
        }
        ega_practitioners_generate_action_card.setClickAction {
            presenter.generatePractitionersList()
        }
        // The combined card mirrors the two single cards: its left button generates the list and
        // its right button connects.
        ega_practitioners_connect_and_generate_action_card.setLeftButtonAction {
            presenter.generatePractitionersList()
        }
        ega_practitioners_connect_and_generate_action_card.setRightButtonAction {
            presenter.onConnectWithPractitionerClicked()
        }
        // Initial header setup with the full menu list; hideKvConnectMenu and showKvConnectMenu
        // replace this setup later.
        ega_practitioners_content.setupHeaderOnly(
            popupItems = menuItems,
            popupItemClickListener = { menuItem ->
                when (menuItem.textRes) {
                    R.string.ega_datarequest_doctor_kvconnect_deactivate_label -> presenter.onDeactivateSelected()
                    R.string.ega_doctors_hidden_doctors -> presenter.onHiddenPractitionersMenuSelected()
                    else -> {
                        // Can not happen...
                    }
                }
            }
        )
    }

    /**
     * Each show method makes exactly one card visible and registers it as the content's bottom
     * view.
     */
    override fun showConnectActionButton() {
        ega_practitioners_connect_and_generate_action_card.visibility = View.GONE
        ega_practitioners_connect_action_card.visibility = View.VISIBLE
        ega_practitioners_generate_action_card.visibility = View.GONE
        ega_practitioners_content.setBottomView(ega_practitioners_connect_action_card)
    }

    override fun showGenerateActionButton() {
        ega_practitioners_connect_and_generate_action_card.visibility = View.GONE
        ega_practitioners_connect_action_card.visibility = View.GONE
        ega_practitioners_generate_action_card.visibility = View.VISIBLE
        ega_practitioners_content.setBottomView(ega_practitioners_generate_action_card)
    }

    /**
     * Restores the full menu built at construction, undoing hideKvConnectMenu.
     */
    override fun showKvConnectMenu() {
        //set menu item
        ega_practitioners_content.setupHeaderOnly(
            popupItems = menuItems,
            popupItemClickListener = { menuItem ->
                when (menuItem.textRes) {
                    R.string.ega_datarequest_doctor_kvconnect_deactivate_label -> presenter.onDeactivateSelected()
                    R.string.ega_doctors_hidden_doctors -> presenter.onHiddenPractitionersMenuSelected()
                    else -> {
                        // Can not happen...
                    }
                }
            }
        )
    }

    /**
     * Does nothing if the loader is already visible, so an inbox load keeps its text; otherwise it
     * shows the loader without text.
     */
    override fun showLoadingForImportedPractitioners() {
        if (ega_loading_practitioners.visibility != View.VISIBLE) {
            ega_loading_practitioners.visibility = View.VISIBLE
            ega_loading_practitioners.hideLoadingText()
        }
    }

    /**
     * Always shows the loader with text, which overrides an imported-practitioners load already on
     * screen.
     */
    override fun showLoadingForInboxPractitioners() {
        ega_loading_practitioners.visibility = View.VISIBLE
        ega_loading_practitioners.showLoadingText()
    }

    override fun showTwoActionButton() {
        ega_practitioners_connect_and_generate_action_card.visibility = View.VISIBLE
        ega_practitioners_connect_action_card.visibility = View.GONE
        ega_practitioners_generate_action_card.visibility = View.GONE
        ega_practitioners_content.setBottomView(ega_practitioners_connect_and_generate_action_card)
    }

    /**
     * The flag is inverted: true hides the error state view, and false shows it.
     */
    override fun toggleStageView(visibility: Boolean) {
        ega_practitioners_error_state.visibility = if (visibility.not()) View.VISIBLE else View.GONE
    }

    companion object {

        /**
         * Creates a fragment with no arguments.
         */
        fun newInstance(): PractitionersFragment = PractitionersFragment()
    }

    private fun placeholder() {
    }

    /**
     * The embedded tab exposes this fragment itself.
     */
    override val fragment: Fragment get() {
        return this
    }
}
