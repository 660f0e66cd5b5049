/*
 * Gives each activity built on it one private dialog bus and one private progress bus. It fulfils
 * the dialog and progress distributor contracts by handing each call straight to the matching bus,
 * so events passed in come back out through that bus's observable. Subclasses must still supply
 * tab navigation and bottom sheet display.
 */
package com.ibm.health.contract

import androidx.fragment.app.Fragment
import com.ibm.health.contract.components.DialogBus
import com.ibm.health.contract.components.DialogDistributor
import com.ibm.health.contract.components.progress.Progress
import com.ibm.health.contract.components.progress.ProgressBus
import com.ibm.health.contract.components.progress.ProgressDistributor
import com.ibm.health.ui.CommonBaseActivity
import com.ibm.health.ui.dialog.DialogView
import io.reactivex.Observable

/**
 * Base activity that forwards dialog actions and progress updates to its dialog and progress buses.
 */
abstract class HealthEngineActivity : CommonBaseActivity(), DialogView, DialogDistributor, ProgressDistributor {

	private val dialogBus = DialogBus()
	private val progressBus = ProgressBus()

	override fun onDialogAction(dialogId: Int, dialogTag: String) {
		dialogBus.onDialogAction(dialogId, dialogTag)
	}

	override fun updateProgress(progress: Progress) {
		progressBus.updateProgress(progress)
	}

	override fun finishProgress() {
		progressBus.finishProgress()
	}

	override fun dialogClosedObservable(): Observable<Int> {
		return dialogBus.dialogClosedObservable()
	}

	override fun progressObservable(): Observable<Progress> {
		return progressBus.progressObservable()
	}

	abstract fun navigateToTab(tabName: String)

	/**
	 * Callers that omit tag get "BottomSheet"; an override cannot change this default, because
	 * Kotlin takes default arguments from the base declaration.
	 */
	abstract fun showBottomSheet(bottomSheet: Fragment, tag: String = "BottomSheet")
}
