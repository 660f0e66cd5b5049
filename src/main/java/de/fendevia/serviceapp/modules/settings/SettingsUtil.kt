/*
 * Turns settings-screen text fields into date fields filled from a date-picker dialog, and shows
 * an insurant-number information dialog. Both date setups block keyboard input and open an
 * AlertDialog holding a DatePicker on click or on focus. On OK, the picked year, month and day are
 * rebuilt into a Date and written back as text through stringFromDate. Reading goes the other way
 * through dateFromString. Both directions share one "dd.MM.yyyy" formatter, so text written by one
 * path parses in the other. The Calendar helpers split dates into picker fields and fall back to 1
 * January 1970 for null.
 */
package de.fendevia.serviceapp.modules.settings

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.model.Insurant
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.SafeOnClickListener
import de.fendevia.serviceapp.generic.views.HEKTextInputEditText
import de.fendevia.serviceapp.tools.SamsungBugFix
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object SettingsUtil {


    /**
     * Shared by stringFromDate and dateFromString, so every date in these fields has the form
     * "05.03.1990". SimpleDateFormat is lenient by default, so an impossible day such as
     * "31.02.2000" rolls over to 2 March 2000 instead of failing.
     */
    private val DATE_OF_BIRTH_FORMAT = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())




    /**
     * Only wires the click. The dialog is built when the view is clicked, with the flag as it was
     * captured here.
     */
    @JvmStatic
    fun initInsurantNumberInformationUi(
        fragment: BaseFragment,
        isPrimaryInsurant: Boolean?,
        informationView: View
    ) {
        informationView.setOnClickListener(object : SafeOnClickListener(fragment) {
            override fun safeOnClick(v: View?) {
                showInsurantNumberInformationDialog(fragment, isPrimaryInsurant)
            }
        })
    }



    /**
     * Only true selects the primary-insurant title and message; false and null both fall through
     * to the family-member texts. The OK button has a null listener, so it only closes the dialog.
     */
    fun showInsurantNumberInformationDialog(
        fragment: BaseFragment,
        isPrimaryInsurant: Boolean?
    ) {
        val builder = AlertDialog.Builder(fragment.requireActivity())
        if (isPrimaryInsurant == true) {
            builder.setTitle(R.string.settings_insurant_number_information_primary_insurant_title)
            builder.setMessage(R.string.settings_insurant_number_information_primary_insurant)
        } else {
            builder.setTitle(R.string.settings_insurant_number_information_family_member_title)
            builder.setMessage(R.string.settings_insurant_number_information_family_member)
        }
        builder.setPositiveButton(R.string.generic_ok, null)
        builder.show()
    }




    /**
     * The picker is seeded from the insurant's stored dateOfBirth captured here, not from the
     * field's current text. A null insurant or date starts the picker at 1 January 1970. The field
     * and the touch area share one listener.
     */
    @JvmStatic
    fun initDateOfBirthUi(
        fragment: BaseFragment,
        insurant: Insurant?,
        dateOfBirth: HEKTextInputEditText,
        dateOfBirthTouchArea: View,
        deleteDateOfBirth: View
    ) {
        // No keyboard input; the date is chosen with the picker dialog
        dateOfBirth.keyListener = null
        dateOfBirth.isClickable = false
        val dateOfBirthListener: View.OnClickListener = object : SafeOnClickListener(fragment) {
            override fun safeOnClick(v: View?) {
                // Read inside the click, so it reflects the insurant object's date at the moment
                // the dialog opens.
                val oldDate = if (insurant == null) null else insurant.dateOfBirth

                val layoutParams = WindowManager.LayoutParams()
                // The builder and the inflater both use the wrapped context, so the dialog and its
                // layout share it.
                val contextWrapper: Context =
                    (SamsungBugFix.getContextWrapper(fragment.activity))
                val builder = AlertDialog.Builder(contextWrapper)
                val inflater = LayoutInflater.from(contextWrapper)
                // Inflated with no parent, so no layout params come from a root; explicit
                // WRAP_CONTENT params are set on the view next.
                val view = inflater.inflate(R.layout.date_picker_dialog, null, false)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val datePicker = view.findViewById<DatePicker>(R.id.datePicker)
                // Month is zero-based, as in Calendar. For example, March is 2.
                datePicker.updateDate(
                    yearFromDate(oldDate),
                    monthFromDate(oldDate),
                    dayFromDate(oldDate)
                )
                builder.setView(view)
                // Picking 5 March 1990 gives year 1990, month 2 and day 5. These become a Date and
                // then the text "05.03.1990".
                builder.setPositiveButton(R.string.generic_ok) { di: DialogInterface, which: Int ->
                    dateOfBirth.setText(
                        stringFromDate(
                            dateFromYearMonthDay(
                                datePicker.year, datePicker.month,
                                datePicker.dayOfMonth
                            )
                        )
                    )
                    di.dismiss()
                }
                builder.setNegativeButton(
                    R.string.generic_cancel
                ) { di: DialogInterface, which: Int -> di.dismiss() }
                val dialog = builder.create()
                dialog.show()
                // Runs after show(), so the dialog window exists and the width and height changes
                // apply to it. setLayout then repeats the WRAP_CONTENT size on the window.
                layoutParams.copyFrom(dialog.window?.attributes)
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                dialog.window?.attributes = layoutParams
                dialog.window?.setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        dateOfBirth.setOnClickListener(dateOfBirthListener)
        dateOfBirthTouchArea.setOnClickListener(dateOfBirthListener)
        // Focus also opens the picker, passing a null view. Moving focus into the field therefore
        // opens the dialog, not a keyboard.
        dateOfBirth.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                dateOfBirthListener.onClick(null)
            }
        }
        deleteDateOfBirth.setOnClickListener(object : SafeOnClickListener(fragment) {
            override fun safeOnClick(v: View?) {
                // An empty field makes getDateFromEditText return null, because the empty string
                // fails to parse.
                dateOfBirth.setText("")
            }
        })
    }






    /**
     * Returns null when the text is empty or does not match "dd.MM.yyyy".
     */
    fun getDateFromEditText(editText: EditText): Date? {
        return dateFromString(editText.text.toString())
    }




    /**
     * Called only after OK has written the new text into the field; Cancel never calls it.
     */
    interface DateSetCallback {
        fun dateSet()
    }


    /**
     * Unlike initDateOfBirthUi, the picker starts from the field's current text, or from today if
     * that text does not parse. minDate and maxDate, when given, become the picker's bounds in
     * epoch milliseconds.
     */
    fun initDateEditText(
        fragment: BaseFragment,
        editText: EditText,
        dateSetCallback: DateSetCallback?,
        minDate: Date? = null,
        maxDate: Date? = null
    ) {
        val dateButtonListener: View.OnClickListener = object : SafeOnClickListener(fragment) {
            override fun safeOnClick(v: View?) {
                val layoutParams = WindowManager.LayoutParams()

                // The !! throws if the fragment has no activity when the click arrives.
                val context: Context = fragment.activity!!
                val builder = AlertDialog.Builder(context)
                val inflater = LayoutInflater.from(fragment.activity)
                val view = inflater.inflate(R.layout.date_picker_dialog, null, false)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val datePicker = view.findViewById<DatePicker>(R.id.datePicker)
                var initialDate = dateFromString(editText.text.toString())
                if (initialDate == null) {
                    initialDate = Date()
                }
                datePicker.updateDate(
                    yearFromDate(initialDate),
                    monthFromDate(initialDate),
                    dayFromDate(initialDate)
                )

                if (minDate != null) {
                    datePicker.minDate = minDate.time
                }

                if (maxDate != null) {
                    datePicker.maxDate = maxDate.time
                }

                builder.setView(view)
                builder.setPositiveButton(R.string.generic_ok) { di: DialogInterface, i: Int ->
                    datePicker.clearFocus()
                    editText.setText(
                        stringFromDate(
                            dateFromYearMonthDay(
                                datePicker.year, datePicker.month,
                                datePicker.dayOfMonth
                            )
                        )
                    )
                    // Runs after setText, so the callback can read the new date back from the
                    // field.
                    dateSetCallback?.dateSet()
                    di.dismiss()
                }
                builder.setNegativeButton(
                    R.string.generic_cancel
                ) { di: DialogInterface, i: Int -> di.dismiss() }
                val dialog = builder.create()
                dialog.show()
                layoutParams.copyFrom(dialog.window?.attributes)
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                dialog.window?.attributes = layoutParams
                dialog.window?.setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        // No keyboard input; the date is chosen with the picker dialog
        editText.keyListener = null
        editText.setOnClickListener(dateButtonListener)
        editText.onFocusChangeListener = View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
            if (hasFocus) {
                dateButtonListener.onClick(null)
            }
        }
    }



    /**
     * Starts from Date(0) so that only year, month and day change. The time of day stays whatever
     * the epoch is in the default time zone; the "dd.MM.yyyy" text drops it. For example, (1990,
     * 2, 5) gives 5 March 1990.
     */
    internal fun dateFromYearMonthDay(year: Int, month: Int, dayOfMonth: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = Date(0)
        calendar[year, month] = dayOfMonth
        return calendar.time
    }


    /**
     * The null defaults here and in monthFromDate and dayFromDate together give 1 January 1970.
     */
    internal fun yearFromDate(dateOrNull: Date?): Int {
        if (dateOrNull == null) {
            return 1970
        }
        val calendar = Calendar.getInstance()
        calendar.time = dateOrNull
        return calendar[Calendar.YEAR]
    }


    /**
     * Zero-based, matching DatePicker.updateDate and dateFromYearMonthDay.
     */
    internal fun monthFromDate(dateOrNull: Date?): Int {
        if (dateOrNull == null) {
            return 0
        }
        val calendar = Calendar.getInstance()
        calendar.time = dateOrNull
        return calendar[Calendar.MONTH]
    }


    internal fun dayFromDate(dateOrNull: Date?): Int {
        if (dateOrNull == null) {
            return 1
        }
        val calendar = Calendar.getInstance()
        calendar.time = dateOrNull
        return calendar[Calendar.DAY_OF_MONTH]
    }



    @JvmStatic
    fun stringFromDate(date: Date?): String? {
        // Null passes through as null instead of being formatted.
        return if (date == null) null else DATE_OF_BIRTH_FORMAT.format(
            date
        )
    }


    @JvmStatic
    fun dateFromString(dateString: String): Date? {
        // Any parse failure, including empty or partial text, yields null, so callers see only a
        // Date or null.
        return try {
            DATE_OF_BIRTH_FORMAT.parse(dateString)
        } catch (e: Exception) {
            null
        }
    }


}
