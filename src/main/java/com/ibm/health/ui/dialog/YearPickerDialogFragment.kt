/*
 * Shows a non-cancelable dialog that lets the user pick one year from a scrolling list, bounded
 * inclusively by a min and max year, and reports it through a DatePickerDialog.OnDateSetListener.
 * newInstance checks the starting date against the bounds and stores all three in the arguments
 * bundle. onCreateDialog inflates the layout, sets the title to the starting year and calls
 * setupPicker before wrapping everything in a Material alert dialog. NumericListAdapter holds the
 * selected index; a tap updates it, redraws the rows and passes the year to YearTitleCallback,
 * which rewrites the title. OK then sends the adapter's year together with the original date's
 * month and day.
 */
package com.ibm.health.ui.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ibm.health.ui.R
import com.ibm.health.ui.util.argument
import org.threeten.bp.LocalDate

/**
 * Shows a [YearPickerDialogFragment] to select a year between the specified min and max year.
 * Callers of this fragment should specify the min and max year through
 * [YearPickerDialogFragment.newInstance].
 * Once the user clicks the confirm button, [dateSetListener] will be called.
 */
class YearPickerDialogFragment : DialogFragment() {

    companion object {

        /**
         * Bundle keys shared by newInstance, which writes them, and the argument delegates, which
         * read them back.
         */
        private const val ARG_DATE = "ARG_DATE"
        private const val ARG_MIN_YEAR = "ARG_MIN_YEAR"
        private const val ARG_MAX_YEAR = "ARG_MAX_YEAR"

        /**
         * Creates an instance of [YearPickerDialogFragment] to select a year between the
         * specified min and max year.
         * @throws IllegalArgumentException if the specified [date]'s year is not between the
         * specified [minYear] and [maxYear].
         */
        fun newInstance(date: LocalDate, minYear: Int, maxYear: Int): YearPickerDialogFragment {
            // Guarantees that setupPicker's indexOf finds the start year, so the adapter never
            // starts at -1; e.g. 2024 with 1990..2020 throws, and minYear greater than maxYear
            // always throws because the range is empty.
            if (date.year !in minYear..maxYear) {
                throw IllegalArgumentException("${date.year} is not between $minYear and $maxYear")
            }
            return YearPickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_DATE, date)
                    putInt(ARG_MIN_YEAR, minYear)
                    putInt(ARG_MAX_YEAR, maxYear)
                }
                // Back press and outside touches do not close the dialog, so only the two buttons
                // end it.
                isCancelable = false
            }
        }

        /**
         * With a null list (layout not inflated) the scroll is skipped.
         */
        private fun scrollListTo(view: RecyclerView?, i: Int) {
            view?.scrollToPosition(i)
        }

        /**
         * No DatePicker exists here, so the view argument is null; only the year reflects the
         * user's choice, while month and day come unchanged from the initial date. Nothing happens
         * if no listener was set.
         */
        private fun onPositiveClick(fragment: YearPickerDialogFragment, di: DialogInterface, i: Int) {
            fragment.dateSetListener?.onDateSet(
                null,
                fragment.yearAdapter.selectedNumber,
                fragment.date.monthValue,
                fragment.date.dayOfMonth
            )
        }

        /**
         * Cancels the dialog without calling the listener, so no date is reported.
         */
        private fun onNegativeClick(fragment: YearPickerDialogFragment, di: DialogInterface, i: Int) {
            fragment.dialog?.cancel()
        }
    }

    private val date by argument<LocalDate>(ARG_DATE)
    private val minYear by argument<Int>(ARG_MIN_YEAR)
    private val maxYear by argument<Int>(ARG_MAX_YEAR)
    /**
     * Not part of the arguments bundle, so it must be supplied through setListener on the instance
     * that is shown.
     */
    private var dateSetListener: DatePickerDialog.OnDateSetListener? = null

    /**
     * Assigned in setupPicker during onCreateDialog; onPositiveClick can only run after that,
     * because the buttons exist only once the dialog is built.
     */
    private lateinit var yearAdapter: NumericListAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If activity is null the layout is null, and the later safe calls skip the title and list
        // setup.
        val dialogLayout = activity?.layoutInflater?.inflate(R.layout.ega_year_picker_dialog, null)
        val titleView = dialogLayout?.findViewById<TextView>(R.id.ega_year_picker_title)

        titleView?.text = date.year.toString()

        setupPicker(dialogLayout, titleView)

        // Without a context, the plain DialogFragment dialog is returned, with no list and no
        // buttons.
        return context?.let {
            MaterialAlertDialogBuilder(it, R.style.EgaHuiRoundedCornersDialogTheme)
                .setView(dialogLayout)
                .setPositiveButton(it.getText(R.string.ega_ok)) { di, i ->
                    onPositiveClick(this@YearPickerDialogFragment, di, i)
                }
                .setNegativeButton(it.getText(R.string.ega_cancel)) { di, i ->
                    onNegativeClick(this@YearPickerDialogFragment, di, i)
                }
                .create()
        } ?: super.onCreateDialog(savedInstanceState)
    }

    fun setListener(listener: DatePickerDialog.OnDateSetListener?) {
        this.dateSetListener = listener
    }

    private fun setupPicker(dialog: View?, title: TextView?) {
        val list = dialog?.findViewById<RecyclerView>(R.id.ega_year_picker_list)

        // Inclusive range, e.g. 2000..2005 gives 6 entries with 2000 at index 0.
        val yearList = (minYear..maxYear).toList()
        yearAdapter = NumericListAdapter(yearList, date.year, YearTitleCallback(title))

        list?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = yearAdapter
        }

        var currentIndex = yearList.indexOf(date.year)

        // Aims the scroll up to two rows past the selection, clamped to the last index. With 6
        // years (lastIndex 5): index 2 becomes 4, index 4 becomes 5, and index 5 stays 5.
        currentIndex = when {
            currentIndex < yearList.lastIndex - 1 -> currentIndex + 2
            currentIndex == yearList.lastIndex - 1 -> currentIndex + 1
            else -> currentIndex
        }

        // scroll to the selected year after a short delay
        Handler().postDelayed({
            scrollListTo(list, currentIndex)
        }, 200)
    }

    /**
     * Single-selection list of integers that highlights the row at selectedIndex.
     */
    class NumericListAdapter(
        private val numbers: List<Int>,
        selectedItem: Int,
        private val onSelected: (Int) -> Unit
    ) : RecyclerView.Adapter<NumericListAdapter.ViewHolder>() {

        /**
         * selectedItem must be in numbers; otherwise this is -1 and selectedNumber throws.
         */
        private var selectedIndex: Int = numbers.indexOf(selectedItem)

        val selectedNumber: Int
            get() = numbers[selectedIndex]

        /**
         * Rebinds every row so the previously highlighted row is redrawn without the highlight.
         */
        private fun updateAdapter(adapterPosition: Int) {
            selectedIndex = adapterPosition
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.ega_year_picker_item, parent, false)
            ) {
                // Receives the clicked holder's layout position.
                updateAdapter(it)
            }

        override fun getItemCount(): Int = numbers.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(
                numbers[position],
                selectedIndex == position,
                onSelected
            )
        }

        class ViewHolder(
            rowLayout: View,
            private val callback: (Int) -> Unit
        ) : RecyclerView.ViewHolder(rowLayout) {
            fun bind(item: Int, highlight: Boolean, listener: (Int) -> Unit) {
                (itemView as TextView).apply {
                    text = item.toString()
                    applyHighlight(this, highlight)
                    // On click, the index is updated and a full rebind is requested, the highlight
                    // is applied at once without waiting for that rebind, and then the year goes
                    // to onSelected to update the title.
                    setOnClickListener {
                        callback(this@ViewHolder.layoutPosition)
                        applyHighlight(this, true)
                        listener(item)
                    }
                }
            }
            /**
             * getDimension already returns pixels, so COMPLEX_UNIT_PX applies the size without
             * scaling it again; the selected row gets the headline size and accent color, other
             * rows get the title size and on-background color.
             */
            private fun applyHighlight(textView: TextView, highlight: Boolean) {
                if (highlight) {
                    textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        textView.resources.getDimension(R.dimen.ega_material_text_headline)
                    )
                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.context,
                            R.color.ega_hui_brandAccent
                        )
                    )
                } else {
                    textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        textView.resources.getDimension(R.dimen.ega_material_text_title)
                    )
                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.context,
                            R.color.ega_hui_onBackground
                        )
                    )
                }
            }
        }
    }
}
