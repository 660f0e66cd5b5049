/*
 * Shows one immunization group as a header titled from the intent's group-name extra, a status
 * card and a list of immunizations. The activity is the view for a lazily built presenter and is
 * bound to it from onStart to onStop. Taps on rows and on the status card go straight to presenter
 * methods. The presenter calls back through display methods that replace the whole list, update
 * one row, or switch the header between add, success and hidden stage views. Bottom sheets are
 * added as tagged fragments, so a back press reaches them before the activity handles it.
 */
package com.ibm.health.ega.ui.immunization.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.immunization.detail.ImmunizationDetailActivity
import com.ibm.health.ega.ui.immunization.group.ImmunizationGroupPresenter.ImmunizationPresentation
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.util.addDefaultItemDecoration
import com.ibm.health.ui.util.setAnimations
import com.ibm.health.ui.util.setOrHideIfEmpty
import kotlinx.android.synthetic.main.ega_immunization_group.*

internal class ImmunizationGroupActivity : BaseActivity(), ImmunizationGroupView,
    BottomSheetActivity {

    companion object {
        /**
         * Serves as both the back-stack name and the fragment tag, which is how onBackPressed
         * finds the open sheet.
         */
        const val BOTTOM_SHEET_TAG = "BottomSheet"
        private const val EXTRA_GROUP_NAME = "EXTRA_GROUP_NAME"

        fun createIntent(context: Context) = Intent(context, ImmunizationGroupActivity::class.java)
        /**
         * Callers set this on the intent from createIntent before starting the activity; if it is
         * absent it reads null, and both the presenter and the header fall back to an empty
         * string.
         */
        var Intent.groupName: String?
            get() = getStringExtra(EXTRA_GROUP_NAME)
            set(groupName) {
                putExtra(EXTRA_GROUP_NAME, groupName)
            }

        /**
         * Forwards a status-card tap to the presenter of the given activity.
         */
        private fun onStatusCardClicked(activity: ImmunizationGroupActivity, view: View) {
            activity.presenter.onStatusClicked()
        }
    }

    // Built on first use, which reads the intent's group name; the adapter's method references
    // touch it, so it is first created in onCreate when the adapter is created.
    private val presenter by lazy {
        ImmunizationGroupPresenter(
            userProfileInteractor = egaDeps.profile.userProfileInteractor(),
            statusGroupUseCase = egaDeps.immunization.statusGroupUseCase(),
            groupUseCase = egaDeps.immunization.groupUseCase(),
            immunizationInteractor = egaDeps.immunization.interactor(),
            notificationUseCase = egaDeps.notification.immunizationNotificationUseCase(),
            consentInteractor = egaDeps.immunization.consentInteractor(),
            groupName = intent.groupName.orEmpty(),
            dataStore = egaDeps.immunization.immunizationDataStore(),
            vaccineCodeStore = egaDeps.immunization.immunizationVaccineCodeStore(),
            scheduler = egaDeps.schedulerProvider
        )
    }

    // Starts with an empty list that displayImmunizations later replaces; every row callback is a
    // bound reference to the presenter.
    private val adapter by lazy {
        ImmunizationGroupAdapter(
            items = ArrayList(),
            onItemClickListener = presenter::onItemClicked,
            onDeleteClickListener = presenter::onDeleteItemClicked,
            onEditClickListener = presenter::onEditItemClicked,
            onMenuOpenedListener = presenter::onItemMenuOpened
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before the setup calls, because they reach its views through
        // synthetic properties.
        setContentView(R.layout.ega_immunization_group)
        setupToolbar()
        setupRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before super.onStop, so the presenter stops calling back into the activity
        // before it stops.
        presenter.unbind()
        super.onStop()
    }

    override fun onBackPressed() {
        // An open sheet that reports it handled the back press ends the handling here; otherwise
        // the default pops the sheet's back-stack entry or finishes the activity.
        val fragment = supportFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG)
        if ((fragment as? BaseBottomSheetFragment)?.onBackPressed() == true) return
        super.onBackPressed()
    }

    override fun onRequestRefresh() {
        presenter.getImmunizationList()
    }

    private fun setupToolbar() {
        ega_dv_header.setupToolbar(this)
        ega_detail_action_card.setOnClickListener { view ->
            onStatusCardClicked(this, view)
        }
        // The action card becomes the header's bottom view, which the stage methods show or hide.
        ega_dv_header.setBottomView(ega_detail_action_card)
        ega_dv_header.setupHeader(intent.groupName ?: "")
    }

    private fun setupRecyclerView() {
        // The safe call skips setup if the layout has no list view.
        ega_immunization_list?.apply {
            addDefaultItemDecoration()
            adapter = this@ImmunizationGroupActivity.adapter
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
    }

    override fun refresh() {
        presenter.getImmunizationList()
    }

    override fun openImmunizationDetail(itemId: String) {
        startActivity(ImmunizationDetailActivity.createIntent(itemId, this))
    }

    override fun displayAddStageView(titleHintId: Pair<Int, Int>?, dueDate: Pair<Int?, String?>?) {
        // Shows the action card and hides the success container; only the first resource id of the
        // pair is read, and setOrHideIfEmpty fills the warning text or hides it.
        ega_dv_header.setBottomViewVisibility(true)
        ega_detail_success_container.visibility = View.GONE
        titleHintId?.let { ega_detail_warning_text.setOrHideIfEmpty(getString(it.first)) }
    }

    override fun displayImmunizationItem(
        item: ImmunizationPresentation,
        payloadType: TimelinePayloadType
    ) {
        // Finds the row by equality; if the item is not in the current list, the update is
        // dropped.
        val index = adapter.items.indexOf(item)
        if (index < 0) return
        adapter.items[index] = item
        // Passes the payload type so the row can rebind only the part that changed.
        adapter.notifyItemChanged(index, payloadType)
    }

    override fun displayImmunizations(immunizations: List<ImmunizationPresentation>) {
        // Copies the list into a mutable one because displayImmunizations later replaces entries
        // by index.
        adapter.items = immunizations.toMutableList()
        adapter.notifyDataSetChanged()
    }

    override fun displaySuccessStageView(titleHintId: Pair<Int, Int>?, dueDate: Int?) {
        ega_dv_header.setBottomViewVisibility(false)
        ega_detail_warning_text.visibility = View.GONE
        // With a null pair the success container keeps its previous visibility; otherwise the
        // subtitle formats the second string with dueDate as its argument, for example a dueDate
        // of 3 filling that string's placeholder.
        if (titleHintId != null) {
            ega_detail_success_container.visibility = View.VISIBLE
            ega_detail_success_container.title = getString(titleHintId.first)
            ega_detail_success_container.subtitle = getString(titleHintId.second, dueDate)
        }
    }

    // Hides the action card, the warning text and the success container together.
    override fun hideStageView() {
        ega_dv_header.setBottomViewVisibility(false)
        ega_detail_warning_text.visibility = View.GONE
        ega_detail_success_container.visibility = View.GONE
    }

    override fun showBottomSheet(fragment: Fragment) {
        // Adds the sheet over the whole content area and records a back-stack entry, so a back
        // press pops it.
        supportFragmentManager.beginTransaction()
            .addToBackStack(BOTTOM_SHEET_TAG)
            .setAnimations()
            .add(android.R.id.content, fragment, BOTTOM_SHEET_TAG)
            .commit()
    }

    override fun selectTab(tag: String?) {
        // Calls the BottomSheetActivity implementation explicitly, naming it as the supertype.
        super<BottomSheetActivity>.selectTab(tag)
    }
}
