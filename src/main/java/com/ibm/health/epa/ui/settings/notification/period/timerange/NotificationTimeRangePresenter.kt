/*
 * Keeps track of which notification time range is chosen and drives the view and popups to match.
 * It stores two mapped entities: the baseline read from the view's period on the first bind, and
 * the latest choice made on this screen. Selecting a row either applies the since-last-login
 * entity right away or opens a popup; popup results come back through retrieveSelectedPeriod or
 * retrieveSelectedDate, and both end in applyEntity. Cancelled popups call updateViewWithPeriod,
 * which moves the selection back to the entity in force. It also remembers the last predefined
 * count and type and the own-period date, so each popup opens preset to them.
 */
package com.ibm.health.epa.ui.settings.notification.period.timerange

import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.settings.mapper.NotificationPeriodEntity
import com.ibm.health.epa.ui.settings.mapper.NotificationPeriodEntityMapper
import com.ibm.health.epa.ui.settings.notification.period.navigator.NotificationTimeRangePopupNavigator
import com.ibm.health.epa.ui.settings.notification.period.predefined.PeriodTypeCallback
import com.ibm.health.epa.ui.settings.notification.period.predefined.TimeRangeTypeItem
import com.ibm.health.epa.ui.settings.notification.period.timerange.TimeRangeListItem.OWN_PERIOD
import com.ibm.health.epa.ui.settings.notification.period.timerange.TimeRangeListItem.PREDEFINED_PERIOD
import com.ibm.health.epa.ui.settings.notification.period.timerange.TimeRangeListItem.SINCE_LAST_LOGIN
import com.ibm.health.ui.util.toDayMonthYearDate
import com.ibm.health.ui.util.toZoneDateTime
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

/**
 * Presenter handling the selection of the notification time range.
 */
class NotificationTimeRangePresenter(
    private val navigator: NotificationTimeRangePopupNavigator,
    private val mapper: NotificationPeriodEntityMapper,
    private val resourceProvider: ResourceProvider
) : BasePresenter<NotificationTimeRangeView>() {

    /**
     * originalEntity is the baseline used to detect changes; currentEntity stays null until the
     * user applies a choice.
     */
    private var originalEntity: NotificationPeriodEntity? = null
    private var currentEntity: NotificationPeriodEntity? = null

    /**
     * Preset values for the popups; updateView resets whichever ones the shown entity does not
     * use.
     */
    private var predefinedTimeRangeCount: Int = DEFAULT_PREDEFINED_VALUE
    private var predefinedTimeRangeType: TimeRangeTypeItem = DEFAULT_PREDEFINED_TYPE
    private var ownPeriodDate: ZonedDateTime = ZonedDateTime.now()

    /**
     * Also writes the mapped period back to the view, which is what the fragment later passes to
     * its callback.
     */
    private fun applyEntity(entity: NotificationPeriodEntity) {
        currentEntity = entity

        view?.notificationPeriod = mapper.entityToPeriod(entity)

        updateViewWithPeriod()
    }

    /**
     * False until a choice is applied. After that it compares the two entities with !=, so picking
     * the original range again counts as unchanged only if the entity's equals treats them as
     * equal.
     */
    fun isNotificationPeriodChanged() = currentEntity?.let { it != originalEntity } ?: false

    fun updateViewWithPeriod() {
        // The newly selected period wins over the one the screen was opened with.
        view?.selectedPosition = (currentEntity ?: originalEntity)?.timeRangeListItem?.position ?: 0
        currentEntity?.let(::updateView) ?: originalEntity?.let(::updateView)
    }

    fun updateView(notificationPeriodEntity: NotificationPeriodEntity) {
        // Each branch clears the subtitle of the row it does not use and resets the remembered
        // presets that belong to the other rows, so that stale values never open a popup.
        when (notificationPeriodEntity.timeRangeListItem) {
            SINCE_LAST_LOGIN -> {
                view?.setEmptyPredefinedTimeRange()
                view?.setOwnPeriodSubtitle("")
                view?.notifyAdapter()

                predefinedTimeRangeCount = DEFAULT_PREDEFINED_VALUE
                predefinedTimeRangeType = DEFAULT_PREDEFINED_TYPE
                ownPeriodDate = ZonedDateTime.now()
            }

            PREDEFINED_PERIOD -> {
                view?.setPredefinedTimeRangeValues(
                    value = notificationPeriodEntity.timeRangeEntityCount,
                    title = notificationPeriodEntity.timeRangeTypeItem?.title
                        ?: R.string.epa_predefined_notification_time_range_popup_days_item
                )
                predefinedTimeRangeCount = notificationPeriodEntity.timeRangeEntityCount
                predefinedTimeRangeType = notificationPeriodEntity.timeRangeTypeItem ?: DEFAULT_PREDEFINED_TYPE
                view?.setOwnPeriodSubtitle("")
                view?.notifyAdapter()
                ownPeriodDate = ZonedDateTime.now()
            }

            OWN_PERIOD -> {
                view?.setEmptyPredefinedTimeRange()

                // Without a date, the own-period subtitle and the remembered date keep their
                // previous values.
                notificationPeriodEntity.date?.let { date ->
                    val dateSubTitle = "${date.toDayMonthYearDate()} - ${resourceProvider.getString(R.string.epa_notifications_timerange_date_now)}"

                    view?.setOwnPeriodSubtitle(dateSubTitle)

                    ownPeriodDate = date
                }

                view?.notifyAdapter()

                predefinedTimeRangeCount = DEFAULT_PREDEFINED_VALUE
                predefinedTimeRangeType = DEFAULT_PREDEFINED_TYPE
            }
        }
    }

    override fun afterBind(view: NotificationTimeRangeView) {
        view.list = TIME_RANGE_LIST

        // Captured on the first bind only; later onStart rebinds keep the same baseline, so change
        // detection survives stop and start.
        if (originalEntity == null) {
            originalEntity = view.notificationPeriod?.let { mapper.periodToEntity(it) }
        }

        updateViewWithPeriod()
    }

    fun onItemSelected(position: Int) {
        when (position) {
            SINCE_LAST_LOGIN.position -> {
                applyEntity(NotificationPeriodEntity(SINCE_LAST_LOGIN))
            }
            PREDEFINED_PERIOD.position -> {
                // The popup is preset to the last count and type, which are 1 and MONTHS at first.
                // Cancelling it restores the previous selection.
                navigator.showTimeRangePopup(
                    callback = object : PeriodTypeCallback {
                        override fun onPeriodNotSelected() {
                            updateViewWithPeriod()
                        }

                        override fun retrieveSelectedPeriod(number: Int, period: TimeRangeTypeItem) {
                            applyEntity(NotificationPeriodEntity.of(period, number))
                        }
                    },
                    count = predefinedTimeRangeCount,
                    type = predefinedTimeRangeType
                )
            }
            OWN_PERIOD.position -> {
                // The result does not come back here; it goes through the sheet and the fragment
                // to retrieveSelectedDate or dateNotSelected. Future dates are blocked.
                navigator.showDatePickerPopup(
                    date = ownPeriodDate.toLocalDate(),
                    minDate = null,
                    maxDate = LocalDate.now(),
                    titleRes = R.string.epa_notifications_timerange_calendar_period_popup_title
                )
            }
        }
    }

    fun dateNotSelected() {
        // The list has already moved its selection to the tapped row, so it is reset to the entity
        // in force.
        updateViewWithPeriod()
    }

    fun retrieveSelectedDate(selectedDate: LocalDate) {
        applyEntity(NotificationPeriodEntity.of(selectedDate.toZoneDateTime()))
    }

    companion object {

        val DEFAULT_PREDEFINED_TYPE = TimeRangeTypeItem.MONTHS

        /**
         * The list order must match each item's position, because rows are looked up by index.
         */
        val TIME_RANGE_LIST = listOf(
            SINCE_LAST_LOGIN,
            PREDEFINED_PERIOD,
            OWN_PERIOD
        )

        const val DEFAULT_PREDEFINED_VALUE = 1
    }
}
