/*
 * Hosts the bottom-sheet form for a medical case's title and note and forwards each user action to
 * MedicalCaseSummaryPresenter. The presenter is bound in onStart and unbound in onStop, so its
 * subscriptions live only while the fragment is started. Edits flow out through two TextWatchers
 * that notify the presenter, which then reads the current text back through the title and note
 * properties. The presenter sends loaded values, header text and bottom-bar states back through
 * the same view interface. The floating action button either saves or cancels, depending on the
 * current bottom-bar state.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

/**
 * [BaseFragment] used to view, create and edit a [MedicalCase].
 *
 */
class MedicalCaseSummaryFragment : BaseFragment(),
    BottomSheetDelegate,
    MedicalCaseSummaryView {
    /**
     * Created lazily on first use, and the same instance is reused across repeated start and stop
     * cycles.
     */
    private val presenter by lazy {
        MedicalCaseSummaryPresenter(
            egaDeps.medicalCase.useCase(),
            egaDeps.medicalCase.store(),
            egaDeps.schedulerProvider
        )
    }

    companion object {
        /**
         * A null entryId still stores the key with a null value, so entryId reads back null and
         * the presenter starts an empty case instead of loading one.
         */
        fun createInstance(entryId: String? = null) = MedicalCaseSummaryFragment().apply {
            arguments = Bundle().apply { putString("MedicalCaseID", entryId) }
        }
    }

    override val entryId: String? get() = arguments?.getString("MedicalCaseID")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ega_medical_case_summary, container, false)


    override fun onStart() {
        super.onStart()
        bottomSheet(this)?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT

        // The sheet opens in Cancel; the presenter later sets Ok, Loading or Cancel once the
        // loading flag and the entity arrive.
        bottomSheetBarState(this, BottomSheet.BottomBarState.Cancel)

        // Binding here and unbinding in onStop gives each start exactly one set of presenter
        // subscriptions.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onBottomSheetDismissed() = presenter.onBottomSheetDismissed()
    /**
     * Both dismissal paths clear the edited entity from the store; back press clears it before the
     * base class handles the back action.
     */
    override fun onBottomSheetBackPressed() {
        presenter.onBottomSheetDismissed()
        super.onBottomSheetBackPressed()
    }

    override fun dismissBottomSheet(refreshRequested: Boolean) {
        // The presenter passes true only after a successful save; the MEDICAL_CASE filter title is
        // passed along with it.
        bottomSheet(this)?.dismissBottomSheet(refreshRequested, getString(TimelineFilter.MEDICAL_CASE.titleStringRes))
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // Ok saves through the presenter and Cancel asks before dismissing; any other state, such
        // as Loading, ignores the tap, and the click is always reported as handled.
        when (bottomSheet.bottomBarState) {
            BottomSheet.BottomBarState.Ok -> presenter.onNext()
            BottomSheet.BottomBarState.Cancel -> bottomSheet.dismissBottomSheetWithConfirmation()
            else -> {
            }
        }
        return true
    }

    /**
     * Both checks share one rule: ask before leaving whenever the title or note holds any text,
     * even whitespace.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean =
        presenter.shouldShowConfirmationAlert()

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean =
        presenter.shouldShowConfirmationAlert()

    /**
     * The title, note and header properties look up their views on every access and assert
     * non-null, so they may only be used while the view exists. Setting title or note replaces the
     * text and therefore fires the TextWatchers registered in onViewCreated.
     */
    override var title: String
        get() = view?.findViewById<TextInputEditText>(R.id.ega_medical_case_title_field_edit)!!.text.toString()
        set(value) {
            view?.findViewById<TextInputEditText>(R.id.ega_medical_case_title_field_edit)!!.text =
                Editable.Factory.getInstance().newEditable(value)
        }

    override var note: String?
        get() = view?.findViewById<TextInputEditText>(R.id.ega_medical_case_note_field_edit)!!.text.toString()
        set(value) {
            view?.findViewById<TextInputEditText>(R.id.ega_medical_case_note_field_edit)!!.text =
                Editable.Factory.getInstance().newEditable(value)
        }

    override var header: String
        get() = view?.findViewById<HuiFsHeader>(R.id.ega_medical_case_header)!!.heading
        set(value) {
            view?.findViewById<HuiFsHeader>(R.id.ega_medical_case_header)!!.heading = value
        }

    override fun setBottomBarState(state: BottomSheet.BottomBarState) =
        bottomSheetBarState(this, state)

    /**
     * Leaving the loading state always restores Ok, not Cancel, whatever the current title is.
     */
    override fun toggleFabLoading(visible: Boolean) {
        if (visible) {
            bottomSheetBarState(this, BottomSheet.BottomBarState.Loading)
        } else {
            bottomSheetBarState(this, BottomSheet.BottomBarState.Ok)
        }
    }

    override fun setHeader(isNew: Boolean) {
        // isNew comes from the presenter and is true when the loaded entity's identifier is NONE.
        header = if (isNew) getString(R.string.ega_cases_title) else getString(R.string.ega_cases_edit_header)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The watchers fire after every change, including changes made by the title and note
        // setters, so each keystroke is copied into the store.
        view.findViewById<TextView>(R.id.ega_medical_case_title_field_edit)!!
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The presenter ignores s and re-reads the text through the title property.
                    presenter.onTitleChanged()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })

        view.findViewById<TextView>(R.id.ega_medical_case_note_field_edit)!!
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    presenter.onNoteChanged()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })


    }

}
