/*
 * Shows the detail screen for one KV-Connect wrapper entry, identified by an id taken from the
 * launching intent. The activity is the view for a presenter it builds lazily from that id and
 * from dependencies in egaDeps. The presenter is bound in onStart and unbound in onStop. In
 * between it calls back to toggle loading, fill the list and attachments, open an attachment,
 * report errors or close. Header setup is delegated to DetailHeaderConfigurationDelegate, and
 * opening attachments is handed to a DocumentOpenFragment added in onCreate.
 */
package com.ibm.health.ega.ui.kvconnect

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewAdapter
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.document.open.DocumentOpenFragment
import com.ibm.health.ui.HuiAttachment
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.addFragmentToManager
import com.ibm.health.ui.util.toggleFragment

class KvConnectWrapperDetailActivity : BaseActivity(), KvConnectWrapperDetailView, DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

    /**
     * Created with the activity and registered in onCreate, so openDocument can forward
     * attachments to it.
     */
    private val documentOpenFragment = DocumentOpenFragment()

    /**
     * Built lazily, so entryId is first read when the presenter is first used in onStart's bind. A
     * missing id therefore fails there, not at construction.
     */
    private val presenter by lazy {
        KvConnectWrapperDetailPresenter(
                entryId,
                egaDeps.document.kvConnectWrapperInteractor(),
                egaDeps.timeline.deleteTimelineItemUseCase(),
                egaDeps.kvConnect.timelineKvConnectWrapperConverter(),
                egaDeps.timeline.paginatingTimelineInteractor(),
                egaDeps.schedulerProvider
        )
    }

    /**
     * Read again on every access. A missing intent, missing extras or missing "EntryId" all end in
     * an IllegalStateException.
     */
    private val entryId: String
        get() = intent?.extras?.getString("EntryId") ?: throw IllegalStateException("No wrapper id was passed to kvconnect wrapper DetailView")

    override fun close() {
        finish()
    }

    override fun setLoading(isLoading: Boolean) {
        toggleFragment(isLoading, R.id.ega_loading_fragment_kvconnect_wrapper, findViewById<LinearLayout>(R.id.ega_dv_kvconnect_wrapper_container))
    }

    override fun configureHeader(configuration: DetailHeaderConfiguration) {
        // Builds the header with a single delete entry, whose selection is passed on to the
        // presenter.
        configure(
                configuration = configuration,
                menuItems = listOf(
                        EgaPopupMenu.Item(R.string.ega_entry_delete_label, R.drawable.ega_common_delete)
                ),
                menuItemActions = { item ->
                    presenter.onMenuItemSelected(
                            when (item.iconRes) {
                                // The presenter receives an index, not the menu item. The delete
                                // icon maps to 0 and any other icon to -1, so a new menu item
                                // needs its own branch here.
                                R.drawable.ega_common_delete -> 0
                                else -> -1
                            }
                    )
                },
                header = findViewById<EgaDetailViewHeader>(R.id.ega_dv_header),
                activity = this
        )
    }

    override fun setAttachments(attachments: List<HuiAttachment.Attachment?>?) {
        // A null list becomes empty and null entries are dropped, so the view only ever gets
        // non-null attachments.
        findViewById<HuiAttachment>(R.id.ega_kvconnect_wrapper_detail_attachment).setAttachments(attachments.orEmpty().filterNotNull())
        findViewById<HuiAttachment>(R.id.ega_kvconnect_wrapper_detail_attachment).setAttachmentType(HuiAttachment.AttachmentType(getString(R.string.ega_document_attachment_label), null))
    }

    override fun configureList(list: List<DetailViewPresentation>) {
        (findViewById<RecyclerView>(R.id.ega_kvconnect_wrapper_details_list).adapter as DetailViewAdapter).setData(list)
    }

    override fun openDocument(attachment: KvConnectAttachment) {
        documentOpenFragment.openKvConnectAttachment(attachment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_kvconnect_wrapper_detail_activity)
        addFragmentToManager(documentOpenFragment, "DocumentOpenFragment")
        // configureList casts this list's adapter to DetailViewAdapter, so the list must be set up
        // here before the presenter delivers data.
        DetailActivityUtil.initialize(findViewById<RecyclerView>(R.id.ega_kvconnect_wrapper_details_list), false, this)
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onError(error: Throwable) {
        // The shared handler gets close() as its callback, so dismissing an error can finish this
        // screen.
        SharedErrorHandler.onError(supportFragmentManager, error) { close() }
    }

    override fun onStop() {
        // Unbinds before super.onStop, mirroring onStart, where bind runs after super.onStart.
        presenter.unbind()
        super.onStop()
    }

    companion object {
        fun createIntent(wrapperID: String, context: Context) = DetailActivityUtil.intent(wrapperID, KvConnectWrapperDetailActivity::class.java, context)
    }
}
