/*
 * Shows the checkups of one group, given by name and code in the launch arguments, and their
 * completion state, with a presenter driving every change. The presenter is bound in onStart and
 * unbound in onStop, so its callbacks reach this view only while it is started. List row events go
 * from the adapter straight to presenter methods. The presenter answers through the view methods:
 * displayCheckups, displayCheckup, updateStageView, hideStageView and the sheet openers. refresh
 * and onRequestRefresh both ask the presenter to reload the list.
 */
package com.ibm.health.ega.ui.checkup.group

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.checkup.CheckupType
import com.ibm.health.ega.ui.checkup.detail.CheckupDetailActivity
import com.ibm.health.ega.ui.checkup.edit.CheckupEditBottomSheet
import com.ibm.health.ega.ui.checkup.entryflow.datepicker.CheckupDateBottomSheet
import com.ibm.health.ega.ui.checkup.entryflow.typeslist.CheckupTypeBottomSheet
import com.ibm.health.ega.ui.checkup.group.presentation.CheckupPresentation
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.util.addDefaultItemDecoration
import com.ibm.health.ui.util.setOrHideIfEmpty
import kotlinx.android.synthetic.main.ega_checkup_group.*

class CheckupGroupActivity : BaseActivity(), BottomSheetActivity, CheckupGroupView {

    // Lazy because the intent only exists once the activity is created; the cast throws if the
    // activity was started with another nav type.
    private val args by lazy { getArgs() as CheckupGroupActivityNav }
    // Built on first use, which needs args, so the use case is tied to this group's name and code
    // for the activity's lifetime.
    private val presenter by lazy { CheckupGroupPresenter(
            egaDeps.procedure.getGroupedCheckupsUseCase(args.groupName, args.groupCode),
            egaDeps.procedure.saveAsCheckupEntityUseCase(),
            egaDeps.procedure.deleteCheckupUseCase(),
            egaDeps.schedulerProvider
    )}
    // Each row callback is a presenter method reference, so the adapter holds no logic of its own
    // for clicks, edits, deletes or menu opening.
    private val adapter by lazy { CheckupGroupAdapter(
            presenter::onItemClicked,
            presenter::onDeleteItemClicked,
            presenter::onEditItemClicked,
            presenter::onItemMenuOpened
    )}

    override fun displayCheckups(checkups: List<CheckupPresentation>) {
        // The empty label shows only for a zero-size list and hides again once items arrive.
        ega_checkout_group_empty.visibility = if(checkups.isEmpty()) View.VISIBLE else View.GONE
        adapter.displayCheckups(checkups)
    }

    override fun close() {
        finish()
    }

    override fun displayCheckup(checkup: CheckupPresentation, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu) {
        // The match uses CheckupPresentation equality; if the item is not in the current list, for
        // example after a reload, nothing changes.
        val index = adapter.items.indexOf(checkup)
        if (index < 0) return

        (adapter.items as MutableList<CheckupPresentation>)[index] = checkup
        // The payload reaches the adapter's bind call, so the row can close its swipe menu without
        // a full rebind.
        adapter.notifyItemChanged(index, closeSwipeMenu)
    }

    override fun hideStageView() {
        // Hides both the success block and the incomplete card, so neither completion state shows.
        ega_checkout_group_success_block.visibility = View.GONE
        ega_group_view_frame.setBottomViewVisibility(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_checkup_group)
        with(ega_group_view_frame) {
            setHeaderTitle(args.groupName)
            setupToolbar(this@CheckupGroupActivity, true)
            // The incomplete card gets its click handler and is then handed to the frame as its
            // bottom view.
            ega_checkout_group_incomplete_card.apply {
                setOnClickListener(::onIncompleteCardClicked)
            }.let(::setBottomView)
        }
        with(ega_checkup_list) {
            addDefaultItemDecoration()
            adapter = this@CheckupGroupActivity.adapter
            // Turning off nested scrolling lets the list scroll together with its enclosing
            // layout.
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
    }

    override fun onError(error: Throwable) {
        // close is passed along, so the shared handler can finish this screen after an error.
        SharedErrorHandler.onError(supportFragmentManager, error, ::close)
    }

    override fun onRequestRefresh() {
        refresh()
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop stops presenter callbacks before the activity stops.
        presenter.unbind()
        super.onStop()
    }

    override fun openDetailView(itemId: String, checkupType: CheckupType) {
        startActivity(CheckupDetailActivity.createIntent(itemId, this, checkupType))
    }

    override fun openSheetWithDateSelection() {
        showSheet(CheckupDateBottomSheet())
    }

    override fun openSheetWithEdit(itemId: String) {
        showSheet(CheckupEditBottomSheet.createInstance(itemId))
    }

    override fun openSheetWithTypeSelection() {
        showSheet(CheckupTypeBottomSheet())
    }

    override fun refresh() {
        // The reloaded list returns asynchronously through displayCheckups.
        presenter.getCheckupList()
    }

    override fun updateStageView(isComplete: Boolean, dueDate: String?, warningText: String?, suggestionText: String?) {
        // The two states exclude each other: isComplete true shows the success block and hides the
        // incomplete card, and false does the reverse.
        ega_checkout_group_success_block.visibility = if(isComplete) View.VISIBLE else View.GONE
        ega_group_view_frame.setBottomViewVisibility(isComplete.not())
        ega_checkout_group_warning.setOrHideIfEmpty(warningText)
        ega_checkout_group_incomplete_card
                .setSubtitle(suggestionText)
    }

    // The view argument is unused; it is there so the method reference fits as a click listener.
    private fun onIncompleteCardClicked(view: View) {
        presenter.onStatusClicked()
    }

    private fun showSheet(fragment: BaseBottomSheetFragment) {
        BaseBottomSheetFragment.showBottomSheet(supportFragmentManager, fragment)
    }

}
