/*
 * Shows the three notification time range choices in a single-select list inside a bottom sheet
 * and carries out the presenter's view commands. The presenter is bound in onStart and unbound in
 * onStop, and it drives the list contents, the selection and the item subtitles through the
 * NotificationTimeRangeView members. Taps on the list go to the presenter, and date picker results
 * forwarded by the hosting sheet go there as well. When the sheet's action button is pressed, the
 * selected row's texts and the latest notificationPeriod are sent to the callback. The back and
 * cancel confirmations are shown only when the presenter reports a change.
 */
package com.ibm.health.epa.ui.settings.notification.period.timerange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriod
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.epa.ui.common.datepicker.DatePickerDateType
import com.ibm.health.epa.ui.common.datepicker.DatePickerListener
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.settings.notification.period.navigator.NotificationTimeRangePopupNavigatorImpl
import com.ibm.health.epa.ui.settings.notification.period.timerange.TimeRangeListItem.OWN_PERIOD
import com.ibm.health.epa.ui.settings.notification.period.timerange.TimeRangeListItem.PREDEFINED_PERIOD
import com.ibm.health.ui.HuiSelectableList
import com.ibm.health.ui.HuiSingleSelectableList
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.config.huiDeps
import org.threeten.bp.LocalDate

class NotificationTimeRangeFragment : BaseFragment(),
    HuiBottomSheetDelegate,
    NotificationTimeRangeView,
    DatePickerListener {

    var callback: NotificationPeriodCallback? = null
    /**
     * Set by the host before the presenter binds; afterwards the presenter overwrites it each time
     * a new range is applied.
     */
    override var notificationPeriod: NotificationPeriod? = null

    /**
     * Created lazily because findNavigator needs the fragment to be attached, which is only
     * certain once onStart calls bind.
     */
    private val presenter: NotificationTimeRangePresenter by lazy {
        val navigator = NotificationTimeRangePopupNavigatorImpl(findNavigator())
        NotificationTimeRangePresenter(navigator, baseEpaDeps.notificationPeriodEntityMapper(), huiDeps.resourceProvider)
    }

    override fun onActionButtonClicked(): Boolean {
        val selectableList = view?.findViewById<HuiSingleSelectableList>(R.id.epa_selectable_list)
        // Reads the row at the list's current selection, so selection and items must already be
        // set by the presenter; the title is the resolved string from the list setter.
        val item = selectableList!!.items[selectableList.selectedPosition]
        // notificationPeriod reflects the last applied choice, or the value passed in by the host
        // if nothing was chosen.
        callback?.onNotificationPeriodChanged(item.title, item.subtitle, notificationPeriod)
        return true
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return presenter.isNotificationPeriodChanged()
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        return presenter.isNotificationPeriodChanged()
    }

    /**
     * Backing store kept so the getter returns the enum items and not the mapped list rows.
     */
    private var timeRangeItems = listOf<TimeRangeListItem>()

    override var list: List<TimeRangeListItem>
        get() = timeRangeItems
        set(value) {
            timeRangeItems = value
            // Resolves each item's title resource into text; the getter above still returns the
            // enum values.
            view?.findViewById<HuiSingleSelectableList>(R.id.epa_selectable_list)!!.items = timeRangeItems.map { HuiSelectableList.ListItem(getString(it.title), it.subtitle) }
        }

    override var selectedPosition: Int
        get() = view?.findViewById<HuiSingleSelectableList>(R.id.epa_selectable_list)!!.selectedPosition
        set(value) {
            view?.findViewById<HuiSingleSelectableList>(R.id.epa_selectable_list)!!.selectedPosition = value
        }

    override fun setPredefinedTimeRangeValues(value: Int, title: Int) {
        // Changes the subtitle of an existing row in place, so the change only shows once
        // notifyAdapter is called. For example, 3 and a months title resource give "3 months".
        view?.findViewById<HuiSingleSelectableList>(R.id.epa_selectable_list)!!.items[PREDEFINED_PERIOD.position].subtitle = "${value} ${getString(title)}"
    }

    override fun setEmptyPredefinedTimeRange() {
        view?.findViewById<HuiSingleSelectableList>(R.id.epa_selectable_list)!!.items[PREDEFINED_PERIOD.position].subtitle = ""
    }

    override fun setOwnPeriodSubtitle(title: String) {
        view?.findViewById<HuiSingleSelectableList>(R.id.epa_selectable_list)!!.items[OWN_PERIOD.position].subtitle = title
    }

    override fun notifyAdapter() {
        view?.findViewById<HuiSingleSelectableList>(R.id.epa_selectable_list)!!.adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.epa_notification_time_range_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the selected row again keeps it selected, so there is always a row for the
        // action button to read.
        view.findViewById<HuiSingleSelectableList>(R.id.epa_selectable_list).setNoClearSelection()
        view.findViewById<HuiSingleSelectableList>(R.id.epa_selectable_list).onItemClickListener = presenter::onItemSelected
    }

    override fun onDateSelected(selectedDate: LocalDate, dateType: DatePickerDateType) {
        presenter.retrieveSelectedDate(selectedDate)
    }

    override fun dateNotSelected() {
        presenter.dateNotSelected()
    }

    override fun onStart() {
        super.onStart()

        // Binding here makes the presenter fill the list, which needs the view created in
        // onViewCreated.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop stops the presenter from sending view updates after the
        // fragment has stopped.
        presenter.unbind()

        super.onStop()
    }
}
