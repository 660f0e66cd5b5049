/*
 * Shows the registered mailbox as a row of folder tabs above a message list. On creation it asks
 * MailboxRepository to update; on resume and on every MailboxChangedEvent, dataToUi rebuilds the
 * tabs from MailboxRepository.index and reselects a folder. Selecting a tab gives that folder's
 * items, reversed, to the MailboxAdapter and shows or hides an empty-state panel. A
 * MailboxReloadRequiredEvent starts a refresh, onRefreshStart runs another repository update, and
 * a later MailboxChangedEvent ends any running refresh; lastActiveFolder keeps the chosen tab
 * across rebuilds.
 */
package de.fendevia.serviceapp.modules.settings.mailbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.mail.MailboxRepository
import de.fendevia.serviceapp.events.eventObjects.MailboxChangedEvent
import de.fendevia.serviceapp.events.eventObjects.MailboxReloadRequiredEvent
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.MailboxTabItem

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MailboxFragment: SecureBaseFragment() {
    /**
     * One entry per recognised folder, in index order; a tab's click handler and lastActiveFolder
     * hold positions in this list.
     */
    private val mailboxElements = mutableListOf<MailboxElement>()
    /**
     * Once set, this selection wins over the folder-name argument on every rebuild.
     */
    private var lastActiveFolder: Int? = null

    companion object {
        /**
         * Creates an instance of this fragment.
         *
         * @param folderName Name of the folder to open on load.
         */
        fun createInstance(folderName: String? = null): MailboxFragment {
            val fragment = MailboxFragment()

            fragment.arguments = Bundle().apply {
                // A null name is stored too; dataToUi then finds no match and falls back to the
                // first tab.
                putString(PARAM_FOLDER_NAME, folderName)
            }

            return fragment
        }

        /**
         * Parameter key name for the folder name.
         */
        const val PARAM_FOLDER_NAME = "PARAM_FOLDER_NAME"
    }

    override val isTabBarVisible: Boolean get() = false

    override val titleResource: Int get() = R.string.settings_registered_mailbox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception from the update is swallowed, so the screen keeps whatever the repository
        // already holds.
        lifecycleScope.launch { try { MailboxRepository.update(this@MailboxFragment, true) } catch (ignored: Exception){} }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.mailbox_fragment, container, false)

        root.findViewById<FloatingActionButton>(R.id.addMailButton).setOnClickListener { showFragment(MailboxCreateMessageFragment()) }

        // The adapter starts empty; setActiveFolder later fills it by casting the RecyclerView's
        // adapter back to MailboxAdapter.
        val adapter = MailboxAdapter(this)
        root.findViewById<RecyclerView>(R.id.mailContainer).apply {
            layoutManager = LinearLayoutManager(this.context)

            addItemDecoration(
                DividerItemDecoration(
                    this.context,
                    DividerItemDecoration.VERTICAL
                )
            )

            this.adapter = adapter
        }

        return root
    }

    override fun onResume() {
        super.onResume()

        // The tabs are rebuilt from the repository's current index each time the fragment comes
        // back to the foreground.
        dataToUi()
    }

    fun dataToUi() {
        // The view!! calls below need an attached, active UI, so nothing happens otherwise.
        if(activity != null && isUiActive()) {
            // Until an index is loaded, the existing tabs and list are left as they are.
            if(MailboxRepository.index != null) {
                mailboxElements.clear()
                view!!.findViewById<LinearLayout>(R.id.tabBar).removeAllViews()
                view!!.findViewById<RecyclerView>(R.id.mailContainer).removeAllViews()

                MailboxRepository.index!!.folders?.forEachIndexed { index, folder ->

                    folder.title?.let {
                        // Only these exact titles become tabs; other titles and null titles are
                        // dropped, so tab positions can differ from folder positions in the index.
                        val mailboxType = when(it) {
                            "Eingang" -> MailboxFolderType.INBOX
                            "Gesendet" -> MailboxFolderType.SENT
                            "Archiv" -> MailboxFolderType.ARCHIVE
                            else -> null
                        }

                        if(mailboxType != null) {
                            val tabItem = MailboxTabItem(requireContext(), folder.title, folder.folderContent?.size)
                            // Read before the add, so it equals this element's position; for
                            // example, the third recognised folder gets 2.
                            val elementIndex = mailboxElements.size
                            tabItem.setOnClickListener { setActiveFolder(elementIndex) }

                            mailboxElements.add(MailboxElement(mailboxType, folder.folderContent ?: listOf(), tabItem))
                        }
                    }
                }

                fillTabBar()

                // The argument is compared with each type's localized title; no match yields -1,
                // which is clamped to 0, the first tab.
                val activeFolder = (lastActiveFolder ?:
                    mailboxElements.indexOfFirst { getString(it.type.titleId) == arguments?.getString(PARAM_FOLDER_NAME) }).let {
                        if(it < 0) 0 else it
                    }
                // Without recognised folders no tab is selected, as setActiveFolder would index an
                // empty list.
                if(mailboxElements.isNotEmpty()) setActiveFolder(activeFolder)
            }
        }
    }

    private fun setActiveFolder(index: Int) {
        deactivateAllTabItems()

        lastActiveFolder = index

        // index must lie within mailboxElements; callers pass a tab position, lastActiveFolder or
        // the clamped result above.
        val selectedFolder = mailboxElements[index]
        selectedFolder.tabItem.isActive = true

        // An empty folder shows the info panel, whose description names the folder type.
        if(selectedFolder.items.isNullOrEmpty()) {
            view!!.findViewById<ConstraintLayout>(R.id.noEntriesInfoView).visibility = View.VISIBLE

            val folderName = getString(
                when(selectedFolder.type) {
                    MailboxFolderType.INBOX -> R.string.mailbox_no_entries_received
                    MailboxFolderType.SENT -> R.string.mailbox_no_entries_sent
                    MailboxFolderType.ARCHIVE -> R.string.mailbox_no_entries_archived
                }
            )

            view!!.findViewById<TextView>(R.id.noEntriesDescription).text = getString(R.string.mailbox_no_entries_description, folderName)
        }
        else {
            view!!.findViewById<ConstraintLayout>(R.id.noEntriesInfoView).visibility = View.GONE
        }

        (view?.findViewById<RecyclerView>(R.id.mailContainer)?.adapter as MailboxAdapter)
            .items = selectedFolder.items.reversed()
    }

    private fun fillTabBar() {
        view!!.findViewById<LinearLayout>(R.id.tabBar).removeAllViews()
        // weightSum equals the tab count and each tab gets weight 1, so three tabs each take a
        // third of the width.
        view!!.findViewById<LinearLayout>(R.id.tabBar).weightSum = mailboxElements.size.toFloat()

        mailboxElements.forEach {
            view?.findViewById<LinearLayout>(R.id.tabBar)!!.addView(it.tabItem, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).also { params -> params.weight = 1f })
        }
    }

    private fun deactivateAllTabItems() {
        mailboxElements.forEach {
            it.tabItem.isActive = false
        }
    }

    override val isRefreshable: Boolean get() = true

    override fun onRefreshStart() {
        // The refresh is not ended here; onMailboxChanged ends it when the change event arrives.
        launch { MailboxRepository.update(this@MailboxFragment, true) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMailboxChanged(eventObj: MailboxChangedEvent) {
        // Only a running refresh is ended; a change without a refresh just redraws.
        if(isRefreshing()) endRefresh()

        dataToUi()
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread.
     */
    @Subscribe
    fun onMailboxReloadRequired(eventObj: MailboxReloadRequiredEvent) {
        startRefresh()
    }
}
