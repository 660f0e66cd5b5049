/*
 * Abstract fragment that shows a patient-details form with a birth date field and a two-item
 * gender picker inside a bottom sheet, and reports every edit to a subclass-supplied presenter.
 * The presenter is bound in onStart and unbound in onStop, so it only receives the view while the
 * fragment is started. Form widgets are looked up through requireView on each access, so these
 * getters and setters are valid only between onCreateView and the view's destruction. Birth dates
 * come from a Material date picker limited to past dates, and the bottom bar state mirrors loading
 * and checked status pushed by the presenter.
 */
package com.ibm.health.ega.ui.common.hints

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.ibm.ega.android.common.model.Gender
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ui.HuiFsOptionPicker
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState
import com.ibm.health.ui.listeners.HuiFsOptionPickerSelectionListener
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset.UTC
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

internal abstract class BaseConsentPrerequisitesFragment : BaseFragment(), BaseConsentPrerequisitesView {

    protected abstract val presenter: ConsentPrerequisitesPresenter

    /**
     * Built lazily because getString needs an attached context; if the localized pattern resource
     * is rejected by ofPattern, the fixed day.month.year pattern is used instead.
     */
    private val dateFormatter: DateTimeFormatter
      by lazy {
          try {
              DateTimeFormatter.ofPattern(getString(R.string.ega_immunization_service_dateofbirth_pattern), Locale.getDefault())
          } catch (iae: IllegalArgumentException) {
              DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.getDefault())
          }
      }

    // Only dates before now can be picked
    private class Validator() : CalendarConstraints.DateValidator {
        /**
         * The picker passes each day as epoch millis at UTC midnight, so today's date still passes
         * whenever the current instant is later than that midnight.
         */
        override fun isValid(date: Long): Boolean {
            val currentDate = ZonedDateTime.now().toInstant().toEpochMilli()
            return date < currentDate
        }

        override fun describeContents() = 0

        /**
         * The validator holds no state; the single int written here is read and discarded by
         * createFromParcel, which builds a fresh instance.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @SuppressWarnings("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Validator> = object :
                Parcelable.Creator<Validator> {
                override fun createFromParcel(source: Parcel): Validator {
                    source.readInt()
                    return Validator()
                }

                override fun newArray(size: Int): Array<Validator?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun dismissCancelWithConfirmation() {
        bottomSheet()?.dismissBottomSheetWithConfirmation()
    }

    /**
     * Empty or hand-typed text that does not match dateFormatter throws DateTimeParseException and
     * yields null rather than failing.
     */
    override fun getBirthDate(): LocalDate? {
        return try {
            LocalDate.parse(requireView().findViewById<TextInputEditText>(R.id.ega_consent_patient_birthdate).text, dateFormatter)
        } catch (dpe: DateTimeParseException) {
            null
        }
    }

    override fun getFabButtonState(): BottomBarState? {
        return bottomSheet()?.bottomBarState
    }

    /**
     * A null or out-of-range selection maps to null through genderFromPosition.
     */
    override fun getGender(): Gender? {
        return requireView().findViewById<HuiFsOptionPicker>(R.id.ega_consent_patient_gender).selectedPosition.let { position ->
            genderFromPosition(position)
        }
    }

    override fun onBottomSheetDismissed() {
        super.onBottomSheetDismissed()
        presenter.onBottomSheetDismissed()
    }

    /**
     * The presenter decides whether the FAB click is consumed.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return presenter.onBottomSheetFabClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_hints_patient_details, container, false)

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupGenderPicker()
        setupBirthDatePicker()
    }

    override fun setBirthDate(value: LocalDate?) {
        requireView().findViewById<TextInputEditText>(R.id.ega_consent_patient_birthdate).setText(value?.let { dateFormatter.format(it) })
    }

    override fun setFabChecked(checked: Boolean) {
        // Unchecked shows Cancel rather than a disabled state.
        bottomSheetBarState(if (checked) BottomBarState.Ok else BottomBarState.Cancel)
    }

    override fun setGender(value: Gender?) {
        // The enum ordinal is used directly as the picker position, which genderFromPosition reads
        // back as 0 for MALE and 1 for FEMALE, matching the item order built in setupGenderPicker.
        requireView().findViewById<HuiFsOptionPicker>(R.id.ega_consent_patient_gender).selectedPosition = value?.ordinal
    }

    override fun setLoading(isLoading: Boolean) {
        // Ending the loading state always switches to Ok, not to the state shown before loading
        // began.
        bottomSheetBarState(if (isLoading) BottomBarState.Loading else BottomBarState.Ok)
    }

    private fun genderFromPosition(position: Int?): Gender? = when (position) {
        0 -> Gender.MALE
        1 -> Gender.FEMALE
        else -> null
    }

    private fun setupBirthDatePicker() {
        requireView().findViewById<TextInputEditText>(R.id.ega_consent_patient_birthdate).setOnClickListener { view ->
            showBirthDatePicker(this, view)
        }
    }

    private fun setupGenderPicker() {
        requireView().findViewById<HuiFsOptionPicker>(R.id.ega_consent_patient_gender).items = listOf(
            Item(getString(R.string.ega_gender_male)),
            Item(getString(R.string.ega_gender_female))
        )
        // The listener ignores the position it receives and re-reads the picker through getGender,
        // so the presenter gets the same mapping as any later read.
        requireView().findViewById<HuiFsOptionPicker>(R.id.ega_consent_patient_gender).setSelectionListener(object : HuiFsOptionPickerSelectionListener {
            override fun onSelectionChanged(position: Int?) {
                presenter.onGenderSelected(getGender())
            }
        })
    }

    data class Item(override val text: String) : HuiFsOptionPicker.EgaFsOption

    companion object {

        /**
         * The value is UTC-midnight millis, so integer division by 86,400,000 gives the epoch day;
         * for example 315532800000 divided by 86400000 is 3652, which is 1980-01-01.
         */
        private fun onBirthDateMillisSelected(fragment: BaseConsentPrerequisitesFragment, value: Long) {
            val date = LocalDate.ofEpochDay(value / (1000 * 60 * 60 * 24))
            fragment.setBirthDate(date)
            fragment.presenter.onBirthDateSelected(date)
        }


        /**
         * Both the initial selection and the month the calendar opens on are 1980-01-01 at UTC
         * midnight; the Validator blocks days not earlier than the current time, and only the
         * positive button delivers a value.
         */
        private fun showBirthDatePicker(fragment: BaseConsentPrerequisitesFragment, view: View) {
            val picker =
                MaterialDatePicker.Builder.datePicker()
                    .setTheme(R.style.EgaRegistration_DatePicker)
                    .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                    .setSelection(
                        LocalDateTime.of(1980, 1, 1, 0, 0, 0).atZone(ZoneId.ofOffset("UTC", UTC)).toInstant().toEpochMilli()
                    ).setCalendarConstraints(
                    CalendarConstraints.Builder().setValidator(Validator())
                        .setOpenAt(
                            LocalDateTime.of(1980, 1, 1, 0, 0, 0).atZone(ZoneId.ofOffset("UTC", UTC)).toInstant().toEpochMilli()
                        )
                        .build()
                ).build()

            picker.isCancelable = true

            picker.addOnPositiveButtonClickListener { value -> onBirthDateMillisSelected(fragment, value) }

            // Shown on the child fragment manager under a fixed tag, so the dialog is tied to this
            // fragment's lifecycle.
            picker.show(fragment.childFragmentManager, "datePicker")
        }
    }
}
