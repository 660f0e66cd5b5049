/*
 * Shows the user's hidden practitioners as a swipeable list and leaves the loading and unhiding
 * logic to a presenter, which drives this screen through the HiddenPractitionerDetailView
 * callbacks. The layout and list are built in onCreate. The presenter is bound in onStart and
 * unbound in onStop, so its display calls arrive only while the activity is started. Taps on a
 * row's unhide icon and swipe-opened rows go from the adapter straight to the presenter. The
 * presenter answers by replacing the list, updating or removing a single row, or toggling the
 * empty-list placeholder.
 */
package com.ibm.health.ega.ui.practitioner.detail.hidden

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiEmptyList
import com.ibm.health.ui.decorations.EgaDividerItemDecoration
import com.ibm.health.ui.errorhandling.SharedErrorHandler

class HiddenPractitionerDetailActivity : BaseActivity(), HiddenPractitionerDetailView {

    /**
     * Built lazily from the dependency container. Because the adapter below takes bound references
     * to presenter methods, creating the adapter in onCreate already creates the presenter.
     */
    private val presenter: HiddenPractitionerDetailPresenter by lazy {
        HiddenPractitionerDetailPresenter(
            egaDeps.practitioner.interactor(),
            egaDeps.organization.infoProvider(),
            egaDeps.schedulerProvider
        )
    }

    /**
     * Starts with no rows; the list stays empty until the presenter calls displayPractitioners.
     */
    private val adapter by lazy {
        HiddenPractitionerDetailAdapter(
            items = emptyList(),
            onUnhideClickListener = presenter::onUnhide,
            onItemMenuOpenedListener = presenter::onItemMenuOpened
        )
    }

    override fun displayPractitioner(
        practitioner: Practitioner,
        closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu
    ) {
        // Forwards the CloseSwipeMenu payload, so the row only closes its swipe menu instead of
        // being fully rebound.
        adapter.displayItem(practitioner, closeSwipeMenu)
    }

    override fun displayPractitioners(practitioners: List<Practitioner>) {
        adapter.setItems(practitioners)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ega_practitioner_hidden_detail_activity)
        val headerViewFrame = findViewById<HuiActionHeaderViewFrame>(R.id.detailViewFrame)
        // Must run after setContentView, because the header frame is looked up in the inflated
        // layout.
        headerViewFrame.setupToolbar(this, true)

        findViewById<RecyclerView>(R.id.ega_hidden_practitioner_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@HiddenPractitionerDetailActivity.adapter
            val resId = R.layout.ega_common_detailview_swipeable_label_container
            // The divider decoration is given the same row layout the adapter inflates.
            addItemDecoration(EgaDividerItemDecoration(context, DividerItemDecoration.VERTICAL, resId))
        }
    }

    override fun onError(error: Throwable) {
        // The shared handler receives finish as its callback, so the screen may close on an error.
        SharedErrorHandler.onError(supportFragmentManager, error, { finish() })
    }

    override fun onStart() {
        super.onStart()
        // Binding here rather than in onCreate ensures that the view lookups used by the callbacks
        // run against an inflated layout.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before super.onStop so that no view callback runs after the activity stops.
        presenter.unbind()
        super.onStop()
    }

    override fun removePractitioner(practitioner: Practitioner) {
        adapter.removeItem(practitioner)
    }

    override fun setListState(isEmpty: Boolean) {
        // Looks the placeholder up on every call, so the presenter may call this at any time after
        // onCreate.
        findViewById<HuiEmptyList>(R.id.ega_hidden_practitioner_empty).visibility =
            if (isEmpty) View.VISIBLE else View.GONE
    }
}
