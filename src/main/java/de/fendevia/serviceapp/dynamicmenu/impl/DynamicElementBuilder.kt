/*
 * Builds dashboard widgets (a mail teaser, a horizontal mail preview strip, an adviser feed and a
 * list of additional insured people) and appends each one to a caller-supplied LinearLayout. Each
 * add method creates its view and registers a closure that refreshes that view. The matching
 * update method replays every registered closure with fresh data. Clicks are wired through a
 * shared helper that turns a NavigationTarget name plus an optional parameter into a call on the
 * navigator. Only the mail teaser fills itself when added; the other widgets stay empty until
 * their update method has been called at least once.
 */
package de.fendevia.serviceapp.dynamicmenu.impl

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.model.PreviewMessage
import de.fendevia.serviceapp.generic.views.HEKMailTeaser
import de.fendevia.serviceapp.generic.views.MailPreviewAdapter
import de.fendevia.serviceapp.navigation.interfaces.Navigator
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.network.service.secureStore.dto.AdditionalInsured
import de.fendevia.serviceapp.tools.StartSnapHelper

import de.fendevia.serviceapp.data.repository.mail.MailboxRepository
import de.fendevia.serviceapp.generic.views.HEKNavigationButton
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.modules.service.adviser.AdviserFeedFactory

import timber.log.Timber

/**
 * Builder or creator of dynamic elements
 */
class DynamicElementBuilder(val navigator: Navigator) {

    /**
     * Holds one closure per call to addAdditionalInsurants. Adding the same kind of widget twice
     * registers two closures, and both are refreshed on every update.
     */
    private val additionalInsuredUpdateFunctions: MutableList<(insuredList: List<AdditionalInsured>) -> Unit> =
        ArrayList()

    private val mailTeaserUpdateFunctions: MutableList<() -> Unit> = ArrayList()

    private val mailPreviewUpdateFunctions: MutableList<(itemList: List<PreviewMessage>) -> Unit> =
        ArrayList()

    private val adviserFeedUpdateFunctions: MutableList<() -> Unit> = ArrayList()

    /**
     * With a null or empty target, any existing listener is removed. Otherwise the name is
     * resolved to a NavigationTarget only when the view is clicked, so a bad name fails on click,
     * not on setup.
     */
    private fun View.setClickHandler(target: String?, param: String?) {

        if (target.isNullOrEmpty()) {
            setOnClickListener(null)
        } else {
            setOnClickListener {
                try {
                    val navigationTarget = NavigationTarget.valueOf(target)
                    navigator.navigateTo(navigationTarget, param)
                } catch (e: IllegalArgumentException) {
                    // Catches the IllegalArgumentException that valueOf throws for an unknown
                    // name; the click is logged and otherwise ignored.
                    Timber.e(e, "unknown navigation target:$target")
                }
            }
        }
    }

    /**
     * Does nothing if no insured list widget has been added yet; the data is not kept for widgets
     * added later.
     */
    fun updateAdditionalInsured(insuredList: List<AdditionalInsured>) {
        additionalInsuredUpdateFunctions.forEach { it(insuredList) }
    }

    fun updateMailTeaser() {
        mailTeaserUpdateFunctions.forEach { it() }
    }

    fun updateMailPreview(itemList: List<PreviewMessage>) {
        mailPreviewUpdateFunctions.forEach { it(itemList) }
    }

    fun updateAdviserFeed() {
        adviserFeedUpdateFunctions.forEach { it() }
    }

    fun addMailTeaser(parent: LinearLayout) {

        val userContext = parent.context
        val mailTeaser = HEKMailTeaser(userContext)

        with(mailTeaser) {
            val inboxFolder = "Eingang"
            getInboxButton().setClickHandler(
                NavigationTarget.OPEN_MAILBOX_FOLDER.toString(),
                inboxFolder
            )
            val sentFolder = "Gesendet"
            getSentButton().setClickHandler(NavigationTarget.OPEN_MAILBOX_FOLDER.toString(), sentFolder)
            val archiveFolder = "Archiv"
            getArchiveButton().setClickHandler(
                NavigationTarget.OPEN_MAILBOX_FOLDER.toString(),
                archiveFolder
            )
        }

        // A missing folder or missing folder content counts as 0, so a mailbox that has not loaded
        // yet shows 0 on all three counters.
        val mailTeaserUpdateFunction: () -> Unit = {
            val inboxCount = MailboxRepository.getMailboxFolder("Eingang")?.folderContent?.size ?: 0
            mailTeaser.setInboxCounter(inboxCount)
            val sentCount = MailboxRepository.getMailboxFolder("Gesendet")?.folderContent?.size ?: 0
            mailTeaser.setSentCounter(sentCount)
            val archiveCount = MailboxRepository.getMailboxFolder("Archiv")?.folderContent?.size ?: 0
            mailTeaser.setArchiveCounter(archiveCount)
        }
        mailTeaserUpdateFunctions.add(mailTeaserUpdateFunction)
        // Runs once right away so the counters are set before the teaser is shown; later refreshes
        // come through updateMailTeaser.
        mailTeaserUpdateFunction.invoke()

        parent.addView(mailTeaser)
    }

    fun addMailPreview(parent: LinearLayout) {

        val mailPreviewAdapter = MailPreviewAdapter(navigator)
        val mailPreviewRecyclerView = RecyclerView(parent.context)
        with(mailPreviewRecyclerView) {
            val snapHelper = StartSnapHelper()
            snapHelper.attachToRecyclerView(this)
            // Pads the left with margin_medium and the right with margin_small, with no vertical
            // padding.
            setPadding(parent.context.resources.getDimensionPixelSize(R.dimen.margin_medium),
                0,
                parent.context.resources.getDimensionPixelSize(R.dimen.margin_small),
                0)
            layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mailPreviewAdapter
        }

        // An empty list only hides the strip and leaves the adapter's previous items in place; a
        // later non-empty list shows it again with new data.
        val mailPreviewUpdateFunction: (List<PreviewMessage>) -> Unit = { itemList: List<PreviewMessage> ->
            if (itemList.isEmpty()) {
                mailPreviewRecyclerView.visibility = View.GONE
            } else {
                mailPreviewRecyclerView.visibility = View.VISIBLE
                mailPreviewAdapter.updateData(itemList)
            }
        }
        mailPreviewUpdateFunctions.add(mailPreviewUpdateFunction)

        parent.addView(mailPreviewRecyclerView)
    }

    fun addAdviserFeed(parent: LinearLayout) {

        val userContext = parent.context
        val adviserFeedContainer = LinearLayout(userContext).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
        }

        val adviserFeedUpdateFunction = {
            with(adviserFeedContainer) {
                // Clearing first lets repeated updates rebuild the feed without piling up
                // duplicate items or archive buttons.
                removeAllViews()

                val feedPreviewItems =
                    AdviserFeedFactory.generatePreviewItems(navigator, parent.context)
                // A null result from the factory is treated like an empty list.
                feedPreviewItems?.forEach { addView(it) }

                // The count is taken before the archive button is added. With no feed items the
                // container becomes GONE, so the button added below is not visible either.
                visibility = if (adviserFeedContainer.childCount > 0) View.VISIBLE else View.GONE

                val showArchiveButtonText = userContext.resources.getString(R.string.adviser_feed_button_text)
                val showArchiveButton = HEKButton(
                    context = userContext,
                    style = HEKButton.ButtonStyle.FILLED,
                    size = HEKButton.ButtonSize.BIG,
                    text = showArchiveButtonText
                ).apply {
                    setPadding(
                        parent.context.resources.getDimensionPixelSize(R.dimen.margin_medium),
                        parent.context.resources.getDimensionPixelSize(R.dimen.adviser_item_margin_top),
                        parent.context.resources.getDimensionPixelSize(R.dimen.margin_medium),
                        0
                    )
                }
                // No parameter is passed, so the archive is opened without a specific item.
                showArchiveButton.setClickHandler(NavigationTarget.OPEN_ADVISER_FEED_ARCHIVE.toString(), null)
                adviserFeedContainer.addView(showArchiveButton)

            }
        }
        adviserFeedUpdateFunctions.add(adviserFeedUpdateFunction)

        parent.addView(adviserFeedContainer)
    }

    fun addAdditionalInsurants(parent: LinearLayout) {

        val list = LinearLayout(parent.context)
        list.orientation = LinearLayout.VERTICAL

        // Each call rebuilds the whole list, one navigation button per entry. An empty list leaves
        // the list with no rows but still attached to the parent.
        val additionalInsuredUpdateFunction = { insuredList: List<AdditionalInsured> ->
            list.removeAllViews()
            insuredList.forEach { insured ->
                val additionalInsuredButton = HEKNavigationButton(parent.context)
                with(additionalInsuredButton) {
                    // A missing name part is rendered as the text "null" by string templates.
                    setTitle("${insured.firstName} ${insured.lastName}")
                    setSubTitle(insured.kvnr)
                    getBadgeView().visibility = View.GONE
                    // The insured's id, as a string, is the navigation parameter, so each button
                    // opens the edit screen for its own entry.
                    setClickHandler(NavigationTarget.OPEN_EDIT_ADDITIONAL_INSURANT.toString(), insured.id.toString())
                }
                list.addView(additionalInsuredButton)
            }
        }
        additionalInsuredUpdateFunctions.add(additionalInsuredUpdateFunction)

        parent.addView(list)
    }

}
