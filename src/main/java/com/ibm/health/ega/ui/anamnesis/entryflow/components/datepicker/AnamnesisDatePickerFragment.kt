/*
 * Shows a calendar inside a bottom sheet so the user can answer one anamnesis question with a
 * date, and connects that calendar to an AnamnesisDatePickerPresenter. The presenter is created
 * lazily from egaDeps and the selected link id in the fragment arguments. It is bound in onStart
 * and unbound in onStop, so it can call back into the view only while the fragment is started. A
 * FAB tap forwards to the presenter's onDateConfirmed. The presenter answers through the view
 * methods: header texts, the selected date, loading state, and either popping back or opening the
 * overview list.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist.AnamnesisOverviewListFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiCalendar
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.getSelectedCalendarDate
import com.ibm.health.ui.util.initState
import com.ibm.health.ui.util.setSelectedCalendarDate
import org.threeten.bp.LocalDate

class AnamnesisDatePickerFragment : AnamnesisQuestionFragment(), AnamnesisDatePickerView {

    /**
     * Lazy creation means the arguments are read on first use, at the latest in onStart, and not
     * at construction time, when they are not set yet.
     */
    private val presenter by lazy {
        AnamnesisDatePickerPresenter(
            egaDeps.anamnesis.questionnaireStore(),
            getSelectedLinkId(),
            egaDeps.anamnesis.responseStore(),
            egaDeps.anamnesis.updateAnamnesisUseCase(),
            egaDeps.anamnesis.uploadAnamnesisUseCase(),
            egaDeps.schedulerProvider
        )
    }

    /**
     * Returns the same lazy presenter instance, so basicPresenter and the FAB handler share the
     * one that onStart binds.
     */
    private fun getLoadingDialogManager(): AnamnesisDatePickerPresenter = presenter

    override val basicPresenter: AnamnesisQuestionPresenter<*>
        get() = getLoadingDialogManager()

    /**
     * The page, title and subTitle accessors go through requireView(), so they only work while the
     * view exists; the setters store an empty string in place of null.
     */
    override var page: String?
        get() = requireView().findViewById<HuiFsHeader>(R.id.ega_fs_header).topRightText
        set(value) {
            requireView().findViewById<HuiFsHeader>(R.id.ega_fs_header).topRightText = value.orEmpty()
        }
    override var title: String?
        get() = requireView().findViewById<HuiFsHeader>(R.id.ega_fs_header).heading
        set(value) {
            requireView().findViewById<HuiFsHeader>(R.id.ega_fs_header).heading = value.orEmpty()
        }
    override var subTitle: String?
        get() = requireView().findViewById<HuiFsHeader>(R.id.ega_fs_header).subtitle
        set(value) {
            requireView().findViewById<HuiFsHeader>(R.id.ega_fs_header).subtitle = value.orEmpty()
        }
    /**
     * Gives "" when there are no arguments or no title was passed, for example when newInstance
     * was called with its defaults.
     */
    override fun getSelectedItem(): String =
        arguments?.getString(EXTRA_SELECTED_ITEM).orEmpty()

    /**
     * Reads whatever date the calendar currently holds; the nullable type leaves room for the case
     * where no date is selected.
     */
    override fun getSelectedDate(): LocalDate? =
        requireView().findViewById<HuiCalendar>(R.id.ega_calendar_view)
            .getSelectedCalendarDate()

    override fun setSelectedDate(date: LocalDate) {
        requireView().findViewById<HuiCalendar>(R.id.ega_calendar_view)
            .setSelectedCalendarDate(date)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ega_calendar_fragment, container, false)


    /**
     * Initialises the calendar's state and starts the bottom bar as Ok before the presenter is
     * bound in onStart.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<HuiCalendar>(R.id.ega_calendar_view).initState()
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
    }

    /**
     * Swaps the bottom bar between Loading and Ok, so the presenter can show progress, for example
     * while it updates or uploads.
     */
    override fun setLoading(isLoading: Boolean) {
        bottomSheetBarState(if (isLoading) BottomSheet.BottomBarState.Loading else BottomSheet.BottomBarState.Ok)
    }

    /**
     * Both ids are ignored; moving on only pops the back stack of the bottom sheet's fragment
     * manager, which returns to the previous screen.
     */
    override fun navigateToNext(nextSectionId: String?, nextFormId: String?) {
        bottomSheet()?.executeOnBottomSheetFragmentManager { parentFragmentManager ->
            parentFragmentManager.popBackStack()
        }
    }


    /**
     * Opens the overview list in the same bottom sheet, passing the section, form and answer ids
     * along with the isCombined flag.
     */
    override fun navigateToOverview(
        answerID: String?,
        isCombined: Boolean,
        sectionId: String?,
        formId: String?
    ) {
        bottomSheet()?.presentOnBottomSheet(
                AnamnesisOverviewListFragment.newInstance(
                    sectionId,
                    formId,
                    answerID,
                    isCombined
                )
        )
    }

    override fun onStart() {
        super.onStart()
        // WRAP_CONTENT sizes the sheet to the calendar content.
        bottomSheet()?.apply {
            contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        }
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    /**
     * Confirmation is left to the presenter, which reads the date back through getSelectedDate.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        getLoadingDialogManager().onDateConfirmed()
        return true
    }

    private fun getSelectedLinkId() = arguments?.getString(EXTRA_SELECTED_LINK_ID).orEmpty()

    companion object {
        fun newInstance(
            sectionId: String? = null,
            questionId: String? = null,
            selectedItemTitle: String? = null,
            selectedLinkId: String? = null
        ): AnamnesisDatePickerFragment = AnamnesisDatePickerFragment().apply {
            // All four values are stored even when null; readers use orEmpty, so a missing link id
            // turns into "".
            arguments = bundleOf(
                EXTRA_SECTION_LINK_ID to sectionId,
                EXTRA_QUESTION_LINK_ID to questionId,
                EXTRA_SELECTED_ITEM to selectedItemTitle,
                EXTRA_SELECTED_LINK_ID to selectedLinkId
            )
        }

        const val EXTRA_SELECTED_ITEM = "EXTRA_SELECTED_ITEM"
        const val EXTRA_SELECTED_LINK_ID = "EXTRA_SELECTED_LINK_ID"
    }
}
