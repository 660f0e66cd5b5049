/*
 * Wraps timeline domain items and a set of UI-only rows (headers, empty states, teasers, errors,
 * pagination, stage view and sick-leave markers) into one sealed hierarchy, so rendering code can
 * read every row through the same properties. Companion factories turn a TimelineItem into the
 * matching subclass by its TimelineType, author and indication, and they also build headers, empty
 * rows, error rows and the start teaser. Most display properties are exhaustive when expressions
 * over the subclasses, so a new subclass has to be added to each of them. Two derived values drive
 * most of the output: timelineItem feeds identity, author labels, arrows and today highlighting,
 * while sortDate feeds day numbers and the past/present/future position used for dividers.
 */
package com.ibm.health.ega.ui.timeline.model

import com.ibm.health.common.navigation.android.NavigatorOwner
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ibm.ega.android.communication.models.items.condition.ConditionEncounterDiagnosis
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.timeline.models.item.AppointmentTimelineItem
import com.ibm.ega.android.timeline.models.item.DocumentTimelineItem
import com.ibm.ega.android.timeline.models.item.HospitalEncounterTimelineItem
import com.ibm.ega.android.timeline.models.item.KvConnectWrapperTimelineItem
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.android.timeline.models.item.TimelineType
import com.ibm.health.ega.ui.R
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.util.isOwnEntry
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.config.huiDeps
import com.ibm.health.ui.util.takeIfNotBlank
import com.ibm.health.ui.util.toShortTimeString
import com.ibm.health.ui.util.toStandardDateString
import com.ibm.health.ui.util.toTimeMillis
import com.ibm.health.ui.util.toZoneDateTime
import com.ibm.health.ui.util.toZonedDateTime
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import java.util.Locale

/**
 * Being sealed lets the when expressions below omit an else branch, and the compiler rejects them
 * if a subclass is left out.
 */
sealed class TimelinePresentation : Identifiable {

    /**
     * createMedicationPresentation always passes false for isActiveMedication, and only
     * user-authored medications become this class.
     */
    data class MedicationPresentation internal constructor(
        val item: TimelineItem,
        val isActiveMedication: Boolean
    ) : TimelinePresentation()

    data class ImmunizationPresentation internal constructor(val item: TimelineItem) : TimelinePresentation()
    data class AppointmentPresentation internal constructor(val item: TimelineItem) : TimelinePresentation()
    data class PreventionPresentation internal constructor(val item: TimelineItem) : TimelinePresentation()
    data class DocumentPresentation internal constructor(val item: TimelineItem) : TimelinePresentation()
    data class KvConnectWrapperPresentation internal constructor(val item: TimelineItem) : TimelinePresentation()
    data class HospitalEncounterPresentation internal constructor(val item: HospitalEncounterTimelineItem) :
        TimelinePresentation()

    data class DentalEncounterPresentation internal constructor(val item: TimelineItem) : TimelinePresentation()
    data class EncounterPresentation internal constructor(val item: TimelineItem) : TimelinePresentation()
    data class ImportedMedicationPresentation internal constructor(val item: TimelineItem) : TimelinePresentation()
    data class ImportedImmunizationPresentation internal constructor(val item: TimelineItem) : TimelinePresentation()

    /**
     * Its progress and lastModified values are exposed to callers through stageViewProgress and
     * stageViewLastModified, and its id is the fixed string "NONE".
     */
    data class StageViewPresentation internal constructor(val progress: Float, val lastModified: ZonedDateTime?) :
        TimelinePresentation()

    /**
     * Its identify() result is the class name followed by monthYear, so two headers with the same
     * text are treated as the same row.
     */
    data class MonthYearHeader(val monthYear: String) : TimelinePresentation()

    /**
     * A titleRes of -1 makes getTitle fall back to the ega_unknown string.
     */
    data class PositionInTimeHeader(val titleRes: Int) : TimelinePresentation()
    /**
     * The filter is mutable. When it is MEDICATION, DOCUMENT or APPOINTMENT, getTitle, getText and
     * iconType use filter-specific resources instead of titleRes and textRes. Any other filter, or
     * null, uses the stored resources and no icon.
     */
    data class EmptyPresentation(val titleRes: Int, val textRes: Int, var filter: TimelineFilter?) :
        TimelinePresentation()

    /** Teaser presentation meant to display a button to start something (users next action). */
    data class StartTeaserPresentation internal constructor(
        val textRes: Int,
        val btnTextRes: Int,
        val btnIconRes: Int = 0,
        val onAction: (View) -> Unit
    ) : TimelinePresentation()

    /** Presentation for errors, offering an action to refresh */
    data class ErrorPresentation internal constructor(val refreshAction: () -> Unit = {}) :
        TimelinePresentation()

    /**
     * stageViewPresentation is a var, so an existing header can receive or drop its stage view
     * after it is created.
     */
    data class HuiHeaderPresentation(
        val filter: TimelineFilter,
        var stageViewPresentation: StageViewPresentation? = null
    ) : TimelinePresentation()

    /**
     * Shared by ConditionStartDate and ConditionEndDate so that id, sortDate and the open-ended
     * date rule work the same way for both markers of one sick leave.
     */
    interface ConditionPresentation {
        @get:StringRes
        val titleRes: Int
        // Both implementations default this to the display text of the first coding of the first
        // evidence resource, and only when that resource is a ConditionEncounterDiagnosis.
        // Otherwise it is null.
        val description: String?
        val date: ZonedDateTime?
        val item: ConditionSickLeave
        // Dates before year 9999 are returned as they are. A year of 9999 or later is treated as
        // open-ended and is moved to today, unless today lies before the onset start, in which
        // case the onset start is used.
        val timelineDate: ZonedDateTime?
            get() {
                val conditionDate = date
                return if (conditionDate == null || conditionDate.year < 9999) {
                    conditionDate
                } else {
                    // open-ended dates are placed at the current day, but never before the onset
                    val currentDate = localDateProvider()
                        .toZoneDateTime()
                        .let { if (it < item.onsetPeriod?.start) null else it }

                    // If today was rejected for being before the onset, or could not be produced,
                    // this falls back to the onset start, which may itself be null.
                    currentDate ?: item.onsetPeriod?.start
                }
            }
        // Read on every access of timelineDate. An implementing class can override it to pin
        // "today" to a fixed day.
        val localDateProvider: () -> LocalDate
            get() = { LocalDate.now() }
    }
    /**
     * Title, description and date all default from the sick leave itself, so callers normally pass
     * only the item. The date is the onset start and may be null.
     */
    data class ConditionStartDate internal constructor(
        override val item: ConditionSickLeave,
        override val titleRes: Int = R.string.ega_sickleave_start_label,
        override val description: String? =
            (item.evidenceResources.firstOrNull() as? ConditionEncounterDiagnosis)?.code?.coding?.firstOrNull()?.display,
        override val date: ZonedDateTime? = item.onsetPeriod?.start
    ) : TimelinePresentation(), ConditionPresentation

    /**
     * A missing end gives the "undefined range" title, and the date falls back to
     * ZonedDateTime.now(), taken once when the object is constructed. Because date is non-null
     * here, timelineDate only ever returns null for this class through the onset fallback.
     */
    data class ConditionEndDate internal constructor(
        override val item: ConditionSickLeave,
        override val titleRes: Int = if (item.onsetPeriod?.end == null) R.string.ega_sickleave_end_label_daterange_undefined else R.string.ega_sickleave_end_label,
        override val description: String? =
            (item.evidenceResources.firstOrNull() as? ConditionEncounterDiagnosis)?.code?.coding?.firstOrNull()?.display,
        override val date: ZonedDateTime = item.onsetPeriod?.end ?: ZonedDateTime.now()
    ) : TimelinePresentation(), ConditionPresentation

    /**
     * The synthetic appointment is built once in the class body, so it is not part of the data
     * class equals, hashCode or copy. Only condition is.
     */
    data class AppointmentSuggestion internal constructor(val condition: ConditionSickLeave) : TimelinePresentation() {
        /**
         * The title falls back from the practitioner's first qualification display, to the
         * organization name, to an empty string. The description is the practitioner's first name
         * text or an empty string, and the author is always User.
         */
        val item = AppointmentTimelineItem(
            author = Author.User,
            title = condition.practitioner?.qualification?.firstOrNull()?.code?.coding?.firstOrNull()?.display
                ?: condition.organization?.name ?: "",
            date = condition.onsetPeriod?.start,
            description = condition.practitioner?.name?.firstOrNull()?.text ?: ""
        )
    }
    /** Presentation to display pagination status */
    object PaginationStatusPresentation : TimelinePresentation()

    /** Position in time marker */
    enum class TimeLinePositionInTime { PAST, PRESENT, FUTURE, UNKNOWN }

    /** States that indicate of whom the AuthorType originated */
    enum class AuthorStatus {
        /**
         * authorStatus maps Author.User to USER, the four listed non-user authors to IMPORTED, and
         * anything else, including a missing item, to UNKNOWN.
         */
        USER, IMPORTED, UNKNOWN
    }

    /**
     * The three from overloads are chosen by argument type: a String gives a month header, an Int
     * resource gives a position header, and a TimelineItem gives an entry.
     */
    companion object {

        fun from(item: String): TimelinePresentation = MonthYearHeader(item)

        fun from(@StringRes titleRes: Int): TimelinePresentation = PositionInTimeHeader(titleRes)

        /**
         * The split uses isOwnEntry, so user-created and imported medications get different
         * classes and therefore can be rendered differently.
         */
        private fun createMedicationPresentation(item: TimelineItem): TimelinePresentation {
            return if (item.isOwnEntry()) {
                MedicationPresentation(item = item, isActiveMedication = false)
            } else {
                ImportedMedicationPresentation(item)
            }
        }

        /**
         * Follows the same own-entry split as medications.
         */
        private fun createImmunizationPresentation(item: TimelineItem): TimelinePresentation {
            return if (item.isOwnEntry()) {
                ImmunizationPresentation(item)
            } else {
                ImportedImmunizationPresentation(item)
            }
        }

        /**
         * Eight TimelineType variants are mapped, and any other type throws
         * IllegalArgumentException. The casts for Appointment and HospitalEncounter throw
         * ClassCastException if the item's class does not match its type.
         */
        fun from(item: TimelineItem): TimelinePresentation {
            return when (item.type) {
                is TimelineType.Medication -> createMedicationPresentation(item)
                is TimelineType.Immunization -> createImmunizationPresentation(item)
                is TimelineType.Appointment -> if ((item as AppointmentTimelineItem).indication.isEmpty()) {
                    AppointmentPresentation(item)
                } else {
                    PreventionPresentation(item)
                }
                is TimelineType.Document -> DocumentPresentation(item)
                is TimelineType.KvConnectWrapper -> KvConnectWrapperPresentation(item)
                is TimelineType.Encounter -> EncounterPresentation(item)
                is TimelineType.HospitalEncounter -> HospitalEncounterPresentation(item as HospitalEncounterTimelineItem)
                is TimelineType.DentalEncounter -> DentalEncounterPresentation(item)
                else -> {
                    throw IllegalArgumentException("Unknown item type:")
                }
            }
        }

        /**
         * With data request active, the button action does nothing. Otherwise the view's context
         * must be a NavigatorOwner (e.g. an EGA activity) for the cast to succeed.
         */
        fun defaultStartTeaser(noDataImportBottomSheet: HuiBottomSheetFragment): StartTeaserPresentation {
            // In the data-request branch, the teaser text comes from the insurance checker, which
            // picks between the PKV and GKV strings.
            return if (EgaFeatureConfigProvider.checkIfDataRequestActivated()) {
                StartTeaserPresentation(
                    egaDeps.insuranceChecker().getInsuranceAlternative(
                        pkv = R.string.ega_onboarding_empty_state_PKV,
                        gkv = R.string.ega_onboarding_empty_state_GKV
                    ),
                    R.string.ega_onboarding_empty_state_button_request_data,
                    R.drawable.ega_hui_ic_request_data,
                    { }
                )
            } else {
                // This branch leaves btnIconRes at its default of 0. The bottom sheet passed in is
                // pushed each time the button is tapped.
                StartTeaserPresentation(
                    R.string.ega_onboarding_empty_state_select_data,
                    R.string.ega_onboarding_empty_state_button_select_data,
                    onAction = { view ->
                        (view.context as NavigatorOwner).navigator.push(noDataImportBottomSheet)
                    }
                )
            }
        }

        /**
         * Because titleRes has a default but textRes does not, callers must pass textRes by name
         * when they omit titleRes.
         */
        fun empty(
            @StringRes titleRes: Int = R.string.ega_empty_entry_title,
            @StringRes textRes: Int,
            filter: TimelineFilter? = null
        ): TimelinePresentation =
            EmptyPresentation(titleRes, textRes, filter)

        /**
         * The default refresh action is a no-op lambda.
         */
        fun error(refreshAction: () -> Unit = {}): TimelinePresentation = ErrorPresentation(refreshAction)
    }

    /**
     * A timeline item's identifier wins. Headers get the class name plus their text, and other
     * entries without an item fall back to the interface default. A PositionInTimeHeader uses its
     * title resource as the suffix.
     */
    override fun identify(): String {
        // Entries that wrap a timeline item share that item's identifier, so two presentations of
        // the same item compare as the same row.
        val id = timelineItem?.identifier
        return id ?: when (this) {
            is MonthYearHeader -> javaClass.name + monthYear
            is PositionInTimeHeader -> javaClass.name + titleRes

            else -> super.identify()
        }
    }

    /**
     * Declared in the class body rather than in a constructor, so it is excluded from data class
     * equality and copy(): a copied presentation starts unhighlighted.
     */
    var highlighted: Boolean = false

    /**
     * Returns null for every row that does not wrap a TimelineItem, including both condition
     * markers, whose sick leave is not a TimelineItem. Properties built on it, such as
     * dateBackground, iconArrow and authorStatus, therefore fall back to their defaults for those
     * rows.
     */
    val timelineItem: TimelineItem?
        get() {
            return when (this) {
                is MedicationPresentation -> item
                is ImportedMedicationPresentation -> item
                is ImmunizationPresentation -> item
                is ImportedImmunizationPresentation -> item
                is AppointmentPresentation -> item
                is PreventionPresentation -> item
                is DocumentPresentation -> item
                is HospitalEncounterPresentation -> item
                is DentalEncounterPresentation -> item
                is EncounterPresentation -> item
                is AppointmentSuggestion -> item
                is KvConnectWrapperPresentation -> item
                is StageViewPresentation -> null
                is MonthYearHeader -> null
                is PositionInTimeHeader -> null
                is ConditionStartDate -> null
                is ConditionEndDate -> null
                is StartTeaserPresentation -> null
                is EmptyPresentation -> null
                is ErrorPresentation -> null
                is HuiHeaderPresentation -> null
                PaginationStatusPresentation -> null
            }
        }

    /**
     * Pads to two digits, so the 5th gives "05". Hospital encounters parse admissionDate from a
     * string, condition markers use sortDate, a suggestion shows "?", and rows without a date show
     * an empty string.
     */
    internal fun dayOfMonth() = when (this) {
        is MedicationPresentation -> "%02d".format(item.date?.dayOfMonth)
        is ImportedMedicationPresentation -> "%02d".format(item.date?.dayOfMonth)
        is ImmunizationPresentation -> "%02d".format(item.date?.dayOfMonth)
        is ImportedImmunizationPresentation -> "%02d".format(item.date?.dayOfMonth)
        is AppointmentPresentation -> "%02d".format(item.date?.dayOfMonth)
        is PreventionPresentation -> "%02d".format(item.date?.dayOfMonth)
        is DocumentPresentation -> "%02d".format(item.date?.dayOfMonth)
        is KvConnectWrapperPresentation -> "%02d".format(item.date?.dayOfMonth)
        is HospitalEncounterPresentation -> "%02d".format(item.admissionDate.toZonedDateTime().dayOfMonth)
        is DentalEncounterPresentation -> "%02d".format(item.date?.dayOfMonth)
        is EncounterPresentation -> "%02d".format(item.date?.dayOfMonth)
        is ConditionStartDate -> "%02d".format(sortDate?.dayOfMonth)
        is AppointmentSuggestion -> "?"
        is ConditionEndDate -> "%02d".format(sortDate?.dayOfMonth)
        is StageViewPresentation -> ""
        is PaginationStatusPresentation -> ""
        is EmptyPresentation -> ""
        is ErrorPresentation -> ""
        is HuiHeaderPresentation -> ""
        is MonthYearHeader -> ""
        is PositionInTimeHeader -> ""
        is StartTeaserPresentation -> ""
    }

    /**
     * Condition markers take the sick leave's identifier, so a start marker and an end marker
     * share one id. Other rows use the wrapped item's identifier or null.
     */
    val id: String?
        get() =
            when (this) {
                is ConditionPresentation -> item.identifier
                is StageViewPresentation -> "NONE"
                else -> timelineItem?.identifier
            }

    /**
     * DocumentPresentation returns an empty string instead of the item's description. Empty rows
     * choose a filter-specific message and otherwise resolve their own textRes.
     */
    fun getText(context: Context): String? {
        return when (this) {
            is MedicationPresentation -> item.description
            is ImportedMedicationPresentation -> item.description
            is ImmunizationPresentation -> item.description
            is ImportedImmunizationPresentation -> item.description
            is AppointmentPresentation -> item.description
            is PreventionPresentation -> item.description
            is HospitalEncounterPresentation -> item.description
            is DentalEncounterPresentation -> item.description
            is EncounterPresentation -> item.description
            is ConditionStartDate -> description
            is AppointmentSuggestion -> item.description
            is ConditionEndDate -> description
            is EmptyPresentation -> when (this.filter) {
                TimelineFilter.MEDICATION -> context.getString(R.string.ega_medication_empty_entry_message)
                // The document empty message passes two alternatives to orHealthConnectText and
                // resolves the resource id it returns.
                TimelineFilter.DOCUMENT -> context.getString(
                    orHealthConnectText(R.string.ega_document_empty_entry_message, R.string.ega_document_empty_entry_message_2021)
                )
                TimelineFilter.APPOINTMENT -> context.getString(R.string.ega_appointment_empty_entry_message)
                else -> context.getString(textRes)
            }
            is DocumentPresentation -> ""
            is MonthYearHeader -> ""
            is PositionInTimeHeader -> ""
            PaginationStatusPresentation -> ""
            is ErrorPresentation -> ""
            is HuiHeaderPresentation -> ""
            is KvConnectWrapperPresentation -> item.description
            is StageViewPresentation -> ""
            is StartTeaserPresentation -> ""
        }
    }

    /**
     * Blank hospital titles fall back to the hospital claim label, and blank encounter titles fall
     * back to the doctor label. KV connect rows always show a fixed source label rather than the
     * item's title.
     */
    fun getTitle(context: Context): String? =
        when (this) {
            is ImmunizationPresentation -> item.title
            is ImportedImmunizationPresentation -> item.title
            is MedicationPresentation -> item.title
            is ImportedMedicationPresentation -> item.title
            is AppointmentPresentation -> item.title
            is PreventionPresentation -> item.title
            is DocumentPresentation -> item.title
            is HospitalEncounterPresentation -> item.title.takeIfNotBlank() ?: context.getString(R.string.ega_datarequest_hospital_claim)
            is DentalEncounterPresentation -> item.title
            is EncounterPresentation -> item.title.ifBlank { context.getString(R.string.ega_appointment_doctor_label) }
            is ConditionStartDate -> context.getString(titleRes)
            is AppointmentSuggestion -> item.title
            is ConditionEndDate -> context.getString(titleRes)
            is MonthYearHeader -> monthYear
            is PositionInTimeHeader -> context.getString(titleRes.takeIf { it != -1 } ?: R.string.ega_unknown)
            is StartTeaserPresentation -> ""
            is EmptyPresentation -> when (this.filter) {
                TimelineFilter.MEDICATION -> context.getString(R.string.ega_medication_empty_entry_title)
                TimelineFilter.DOCUMENT -> context.getString(
                    orHealthConnectText(R.string.ega_document_empty_entry_title, R.string.ega_document_empty_entry_title_2021)
                )
                TimelineFilter.APPOINTMENT -> context.getString(R.string.ega_appointment_empty_entry_title)
                else -> context.getString(titleRes)
            }
            is PaginationStatusPresentation -> ""
            is ErrorPresentation -> ""
            is HuiHeaderPresentation -> ""
            is KvConnectWrapperPresentation -> context.getString(R.string.ega_entry_source_KV_message_label)
            is StageViewPresentation -> ""
        }

    /**
     * The first row of the current day always gets the dotted line. Other rows get dotted for the
     * future, the solid color for past or today, and 0 when there is no sortDate.
     */
    fun getTopVerticalDivider(isFirstItemInCurrentDay: Boolean): Int {
        return if (isFirstItemInCurrentDay) R.drawable.ega_timeline_dotted_line else {
            when (getPositionInTime()) {
                TimeLinePositionInTime.PAST -> R.color.ega_hui_onBackground40
                TimeLinePositionInTime.FUTURE -> R.drawable.ega_timeline_dotted_line
                TimeLinePositionInTime.PRESENT -> R.color.ega_hui_onBackground40
                TimeLinePositionInTime.UNKNOWN -> 0
            }
        }
    }

    /**
     * Only future rows get the dotted line. Past, present and unknown rows all get the solid
     * color.
     */
    val bottomVerticalDivider: Int
        get() = when (getPositionInTime()) {
            TimeLinePositionInTime.FUTURE -> R.drawable.ega_timeline_dotted_line
            else -> R.color.ega_hui_onBackground40
        }

    /**
     * Documents show their file extension uppercased, so "pdf" becomes "PDF", and appointments
     * show their time. A hospital stay shows "start separator end" only when both the admission
     * and discharge strings are non-blank.
     */
    val titleInfo
        get() = when (this) {
            is DocumentPresentation -> (item as? DocumentTimelineItem)?.fileType?.extension?.uppercase(Locale.ROOT)
            is AppointmentPresentation -> item.date?.toShortTimeString()
            is PreventionPresentation -> item.date?.toShortTimeString()
            is HospitalEncounterPresentation -> item.admissionDate.takeIfNotBlank()?.toZonedDateTime()?.toStandardDateString()?.let { start ->
                item.dischargeDate.takeIfNotBlank()?.toZonedDateTime()?.toStandardDateString()?.let { end ->
                    start + " " + huiDeps.resourceProvider.getString(R.string.ega_hospital_periodofstay_separator) + " " + end
                }
            }
            else -> null
        }

    /**
     * True only for a KV connect row whose item is a KvConnectWrapperTimelineItem with newFlag
     * set.
     */
    val isNew: Boolean get() = (this as? KvConnectWrapperPresentation)?.item?.let { it as? KvConnectWrapperTimelineItem }?.newFlag ?: false

    /**
     * A per-instance var, so today's date can be replaced for a single presentation before calling
     * getPositionInTime.
     */
    var localTimeProvider: () -> LocalDate = { LocalDate.now() }

    /**
     * Compares only the local date of sortDate, not the time. With sortDate today and usePresent
     * false, the result is FUTURE instead of PRESENT. A missing date gives UNKNOWN.
     */
    fun getPositionInTime(usePresent: Boolean = true): TimeLinePositionInTime {
        val date = sortDate?.toLocalDate() ?: return TimeLinePositionInTime.UNKNOWN
        val currentDate = localTimeProvider()
        return when {
            date.isEqual(currentDate)              -> if (usePresent) TimeLinePositionInTime.PRESENT else TimeLinePositionInTime.FUTURE
            date.isAfter(currentDate)             -> TimeLinePositionInTime.FUTURE
            date.isBefore(currentDate)             -> TimeLinePositionInTime.PAST
            else                                   -> TimeLinePositionInTime.UNKNOWN
        }
    }

    /**
     * Non-null only for AppointmentSuggestion, which exposes the sick leave it was built from.
     */
    val sickLeave: ConditionSickLeave? get() = (this as? AppointmentSuggestion)?.condition

    /**
     * Condition markers use timelineDate, which applies the open-ended rule, and hospital
     * encounters parse admissionDate. UI-only rows return null, which makes getPositionInTime
     * return UNKNOWN for them.
     */
    val sortDate: ZonedDateTime?
        get() {
            return when (this) {
                is MedicationPresentation -> item.date
                is ImportedMedicationPresentation -> item.date
                is ImmunizationPresentation -> item.date
                is ImportedImmunizationPresentation -> item.date
                is AppointmentPresentation -> item.date
                is PreventionPresentation -> item.date
                is DocumentPresentation -> item.date
                is HospitalEncounterPresentation -> item.admissionDate.toZonedDateTime()
                is DentalEncounterPresentation -> item.date
                is EncounterPresentation -> item.date
                is ConditionStartDate -> timelineDate
                is ConditionEndDate -> timelineDate
                is AppointmentSuggestion -> item.date

                is KvConnectWrapperPresentation -> item.date

                is PaginationStatusPresentation -> null
                is EmptyPresentation -> null
                is StageViewPresentation -> null
                is StartTeaserPresentation -> null
                is MonthYearHeader -> null
                is PositionInTimeHeader -> null
                is ErrorPresentation -> null
                is HuiHeaderPresentation -> null
            }
        }

    /**
     * Uses the wrapped item's date, not sortDate. Rows without an item or date test epoch 0, which
     * is never today, so they get no background.
     */
    val dateBackground: Int?
        get() {
            return if (DateUtils.isToday(timelineItem?.date?.toTimeMillis() ?: 0L)) R.drawable.ega_timeline_today_bg else null
        }

    /**
     * Only user-authored items get the upload arrow. Imported items and rows with no item get the
     * download arrow.
     */
    val iconArrow: Int?
        get() {
            val isUserEntry = timelineItem?.author is Author.User

            return if (isUserEntry) R.drawable.ega_common_ic_upload_arrow else R.drawable.ega_common_ic_download_arrow
        }

    /**
     * Hospital, dental and plain encounters, condition markers and suggestions all reuse the
     * appointment icon.
     */
    val iconType: Int?
        get() {
            return when (this) {
                is MedicationPresentation -> R.drawable.ega_common_ic_medication
                is ImportedMedicationPresentation -> R.drawable.ega_common_ic_medication
                is ImmunizationPresentation -> R.drawable.ega_common_ic_immunization
                is ImportedImmunizationPresentation -> R.drawable.ega_common_ic_immunization
                is AppointmentPresentation -> R.drawable.ega_common_ic_appointment
                is PreventionPresentation -> R.drawable.ega_common_ic_checkup
                is DocumentPresentation -> R.drawable.ega_common_ic_document
                is HospitalEncounterPresentation -> R.drawable.ega_common_ic_appointment
                is DentalEncounterPresentation -> R.drawable.ega_common_ic_appointment
                is EncounterPresentation -> R.drawable.ega_common_ic_appointment
                is KvConnectWrapperPresentation -> R.drawable.ega_common_ic_document
                is ConditionStartDate -> R.drawable.ega_common_ic_appointment
                is ConditionEndDate -> R.drawable.ega_common_ic_appointment
                is AppointmentSuggestion -> R.drawable.ega_common_ic_appointment
                is EmptyPresentation -> when (this.filter) {
                    // Only the three filter-specific empty rows get an illustration, and any other
                    // filter gives null.
                    TimelineFilter.MEDICATION -> R.drawable.ega_ic_medication_empty_state
                    TimelineFilter.DOCUMENT -> R.drawable.ega_documents_empty
                    TimelineFilter.APPOINTMENT -> R.drawable.ega_ic_empty_state_doctor_visit
                    else -> null
                }
                is MonthYearHeader -> null
                is PositionInTimeHeader -> null
                is StageViewPresentation -> null
                is PaginationStatusPresentation -> null
                is ErrorPresentation -> null
                is HuiHeaderPresentation -> null
                is StartTeaserPresentation -> null
            }
        }

    /**
     * Uses the same today test as dateBackground, so a row with no item or date always gets the
     * onBackground70 color.
     */
    fun getDateColor(context: Context): Int {
        return if (DateUtils.isToday(timelineItem?.date?.toTimeMillis() ?: 0L)) {
            ContextCompat.getColor(context, R.color.ega_hui_onBackground10)
        } else {
            ContextCompat.getColor(context, R.color.ega_hui_onBackground70)
        }
    }

    /** Classifies the origin of the entry by its author */
    fun authorStatus(): AuthorStatus =
        when (timelineItem?.author) {
            is Author.User -> AuthorStatus.USER
            is Author.Insurance, is Author.Hospital, is Author.EGA, is Author.Unknown -> AuthorStatus.IMPORTED
            else -> AuthorStatus.UNKNOWN
        }

    /**
     * Imported KV connect items get the "received" label instead of the generic imported subtitle.
     * Unknown authors, and rows with no item, get an empty string.
     */
    fun authorSubtitle(context: Context): String =
        when (authorStatus()) {
            AuthorStatus.USER -> context.getString(R.string.ega_entry_source_manually_subtitle)
            AuthorStatus.IMPORTED -> if (timelineItem is KvConnectWrapperTimelineItem) {
                context.getString(R.string.ega_datarequest_doctor_kvconnect_received_label)
            } else {
                context.getString(R.string.ega_entry_source_imported_subtitle)
            }
            AuthorStatus.UNKNOWN -> ""
        }

    /** Describes where the entry came from */
    fun getTimeTitle(context: Context): String =
        timelineItem?.let { item ->
            val author = item.author
            // Applies the same author mapping as authorSubtitle, but checks the author directly
            // instead of going through authorStatus.
            when {
                author is Author.User -> context.getString(R.string.ega_entry_source_manually_subtitle)
                author is Author.Insurance || author is Author.Hospital || author is Author.EGA || author is Author.Unknown ->
                    if (item is KvConnectWrapperTimelineItem) {
                        context.getString(R.string.ega_datarequest_doctor_kvconnect_received_label)
                    } else {
                        context.getString(R.string.ega_entry_source_imported_subtitle)
                    }
                else -> ""
            }
        } ?: ""

    /**
     * Non-stage rows return an empty string, while a stage view without a lastModified date
     * returns null, so callers may get either value when no date is shown.
     */
    val stageViewLastModified: String?
        get() = if (this is StageViewPresentation) {
            lastModified?.toStandardDateString()
        } else {
            ""
        }

    /**
     * Non-stage rows report a progress of 0.
     */
    val stageViewProgress: Float get() = (this as? StageViewPresentation)?.progress ?: 0f
}
