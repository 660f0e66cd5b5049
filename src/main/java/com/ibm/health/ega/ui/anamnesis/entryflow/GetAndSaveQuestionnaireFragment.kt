/*
 * Hosts the loading step of the anamnesis entry flow inside a bottom sheet. While the fragment is
 * started, a presenter is bound to it; that presenter loads the questionnaire and calls back with
 * the section to open first. On that call the fragment swaps itself for that section's question
 * list on the sheet. The presenter is built lazily from the shared dependencies when first needed.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListFragment
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

class GetAndSaveQuestionnaireFragment : BaseFragment(), GetAndSaveQuestionnaireView, BottomSheetDelegate {

    private val presenter : GetAndSaveQuestionnairePresenter by lazy {
        GetAndSaveQuestionnairePresenter(
            egaDeps.anamnesis.getAndSaveQuestionnaireUseCase(),
            egaDeps.anamnesis.getAndSaveResponseUseCase(),
            egaDeps.schedulerProvider
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ega_anamnesis_getandsavequestionnaire_fragment, container, false)

    override fun onStart() {
        super.onStart()
        // Set on each start so that the sheet fills its parent and hides its bottom bar while this
        // step is shown.
        bottomSheet(this)?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
        bottomSheet(this)?.bottomBarState = BottomSheet.BottomBarState.Gone
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun shouldShowConfirmationAlertBeforeCancelling() = true
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet) = true

    override fun navigateToSection(nextLinkId: String) {
        // Pops the sheet's top back-stack entry before the question list is presented.
        bottomSheet(this)?.executeOnBottomSheetFragmentManager { it.popBackStack() }
        bottomSheet(this)?.presentOnBottomSheet(AnamnesisQuestionsListFragment.newInstance(nextLinkId))
    }
}
