/*
 * Shows the notification center list and hands all decisions to a presenter that implements the
 * logic behind NotificationCenterView. The layout, header and list adapter are set up in onCreate.
 * The presenter is bound in onStart and unbound in onStop, so its callbacks arrive only while the
 * screen is visible. Row clicks and mark-as-read actions from the adapter are forwarded to the
 * presenter. It then calls back into this activity to show entries, toggle loading, open another
 * activity, or return a tab name to the caller.
 */
package com.ibm.health.engine.notificationcenter

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.common.navigation.android.IntentDestination
import com.ibm.health.common.navigation.android.startActivity
import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.engine.BaseEngineActivity
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.engine.notificationcenter.hui.HuiNotificationsAdapter
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiEmptyList
import com.ibm.health.ui.util.addDefaultItemDecoration

/**
 * Activity for NotificationCenter
 */
class NotificationCenterActivity : BaseEngineActivity(), NotificationCenterView {
    /**
     * The presenter comes from Dependencies at construction and is not created per activity here.
     */
    private val presenter: NotificationCenterPresenter =
        Dependencies.getNotificationCenterPresenter()

    /**
     * The layout must be set before setupHeader and setUpRecyclerView, because both look up views
     * in it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.engine_hui_notifications_activity)
        setupHeader()
        setUpRecyclerView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Binding happens after onCreate has installed the adapter, which showEntries depends on.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop stops presenter callbacks before the activity is stopped.
        presenter.unbind()
        super.onStop()
    }

    override fun close() {
        finish()
    }

    override fun navigateToActivity(intentDestination: IntentDestination) {
        startActivity(intentDestination)
    }

    /**
     * Returns RESULT_OK with the tab name under NOTIFICATION_TYPE_NAME, then closes, so the
     * calling activity decides which tab to show.
     */
    override fun navigateToTab(name: String) {
        setResult(RESULT_OK, Intent().apply { putExtra(NOTIFICATION_TYPE_NAME, name) })
        finish()
    }

    override fun setLoading(isLoading: Boolean) {
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_hui_notification_center_header).setLoading(
            isLoading
        )
    }

    /**
     * The empty state is updated first. For example, an empty list hides the recycler and shows
     * the empty view, and the adapter still receives the empty list.
     */
    override fun showEntries(entries: List<NotificationCenterEntry>) {
        updateEmptyState(isEmpty = entries.isEmpty())
        val recycler = findViewById<RecyclerView>(R.id.ega_hui_notification_center_recycler)
        // The cast only works because setUpRecyclerView installed a HuiNotificationsAdapter during
        // onCreate.
        val adapter = recycler.adapter as HuiNotificationsAdapter
        adapter.notifications = entries
    }

    /**
     * The empty view and the recycler are always given opposite visibilities, so exactly one of
     * them shows.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        findViewById<HuiEmptyList>(R.id.ega_empty_list_view).apply { visibility = if (isEmpty) View.VISIBLE else View.GONE }
        findViewById<RecyclerView>(R.id.ega_hui_notification_center_recycler).apply { visibility = if (isEmpty) View.GONE else View.VISIBLE }
    }

    private fun setUpRecyclerView() {
        findViewById<RecyclerView>(R.id.ega_hui_notification_center_recycler).apply {
            // The first lambda handles a row click and the second handles mark-as-read, and both
            // only forward the entry to the presenter.
            adapter = HuiNotificationsAdapter(
                this@NotificationCenterActivity, { entry: NotificationCenterEntry ->
                    presenter.onClick(entry)
                },
                { entry: NotificationCenterEntry ->
                    presenter.onMarkAsRead(entry)
                })
            this.addDefaultItemDecoration()
        }
    }

    private fun setupHeader() {
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_hui_notification_center_header).apply {
            setupToolbar(this@NotificationCenterActivity)
            // Adds the representative banner to the same header, based on
            // Dependencies.representativeBannerInfo.
            RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(
                Dependencies.representativeBannerInfo,
                this
            )
        }
    }

    companion object {
        /**
         * This is the key for the tab-name extra in the result built by navigateToTab.
         */
        const val NOTIFICATION_TYPE_NAME = "NOTIFICATION_TYP"
    }
}
