/*
 * Binds one anamnesis question to a RecyclerView row, with one holder subtype each for a date
 * field, a single-choice picker field, an option picker and a free-text input. Each bind casts the
 * generic presentation and the row view to the types its subtype expects, so the adapter must pair
 * them; a mismatch throws ClassCastException. User actions go to the lambdas given at
 * construction, with the bound presentation as argument. The option picker and text holders first
 * write the new value into that presentation.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.questionslist

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresentation.DateItemPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresentation.OptionPickerItemPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresentation.SingleChoiceItemPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListPresentation.StringItemPresentation
import com.ibm.health.ega.ui.anamnesis.toInputType
import com.ibm.health.ui.HuiEgaFsPickerField
import com.ibm.health.ui.HuiFsOptionPicker
import com.ibm.health.ui.listeners.HuiFsOptionPickerSelectionListener
import com.ibm.health.ui.util.toStandardDateString

sealed class AnamnesisQuestionsListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(anamnesisQuestionsListPresentation: AnamnesisQuestionsListPresentation)

    class DateItemViewHolder(
        private val dateView: View,
        private val dateListener: (DateItemPresentation) -> Unit
    ) : AnamnesisQuestionsListViewHolder(dateView) {

        override fun bind(anamnesisQuestionsListPresentation: AnamnesisQuestionsListPresentation) {
            // From here on the parameter is used as a DateItemPresentation; any other kind throws.
            anamnesisQuestionsListPresentation as DateItemPresentation
            (dateView as TextInputLayout).run {
                editText?.contentDescription = anamnesisQuestionsListPresentation.title
                this.hint = anamnesisQuestionsListPresentation.title
                // Recycled rows keep the previous question's text, so the null branch must clear
                // the field rather than leave it untouched.
                if (anamnesisQuestionsListPresentation.value != null) {
                    dateView.editText?.setText(
                        Editable.Factory.getInstance()
                            .newEditable(anamnesisQuestionsListPresentation.value!!.toStandardDateString())
                    )
                } else {
                    editText?.setText("")
                }
                // Replaced on every bind, so a click always reports the presentation bound last.
                // This code never writes a typed date back; changing the value is left to
                // dateListener.
                editText?.setOnClickListener {
                    dateListener(anamnesisQuestionsListPresentation)
                }
            }
        }
    }

    class SingleChoiceItemViewHolder(
        private val choiceView: View,
        private val selectListener: (AnamnesisQuestionsListPresentation) -> Unit,
        private val clearListener: (AnamnesisQuestionsListPresentation) -> Unit
    ) : AnamnesisQuestionsListViewHolder(choiceView) {

        override fun bind(anamnesisQuestionsListPresentation: AnamnesisQuestionsListPresentation) {
            anamnesisQuestionsListPresentation as SingleChoiceItemPresentation
            (choiceView as HuiEgaFsPickerField).run {
                title = anamnesisQuestionsListPresentation.title
                hint = anamnesisQuestionsListPresentation.title
                // A null value shows as empty text, and surrounding spaces are dropped, e.g. " Yes
                // " shows as "Yes".
                fieldValue = anamnesisQuestionsListPresentation.value?.trim() ?: ""
                setOnClickListener { handleClick(anamnesisQuestionsListPresentation) }
                // Clearing only notifies clearListener; the presentation's value is not reset
                // here.
                setOnClearAction { clearListener.invoke(anamnesisQuestionsListPresentation) }
            }
        }

        private fun handleClick(
            anamnesisQuestionsListPresentation: SingleChoiceItemPresentation
        ) {
            selectListener(anamnesisQuestionsListPresentation)
        }
    }

    class OptionPickerItemViewHolder(
        private val pickerView: View,
        private val listener: (AnamnesisQuestionsListPresentation) -> Unit
    ) : AnamnesisQuestionsListViewHolder(pickerView) {

        override fun bind(anamnesisQuestionsListPresentation:AnamnesisQuestionsListPresentation ) {
            anamnesisQuestionsListPresentation as OptionPickerItemPresentation
            (pickerView as HuiFsOptionPicker).run {
                heading = anamnesisQuestionsListPresentation.title
                items = anamnesisQuestionsListPresentation.items
                selectedPosition = anamnesisQuestionsListPresentation.selectedPosition
                setSelectionListener(object : HuiFsOptionPickerSelectionListener {
                    override fun onSelectionChanged(selectedPosition: Int?) {
                        // The choice is written into the presentation itself, so a later rebind
                        // restores it through selectedPosition above. Null stands for no
                        // selection.
                        anamnesisQuestionsListPresentation.selectedPosition = selectedPosition
                        listener.invoke(anamnesisQuestionsListPresentation)
                    }
                })
            }
        }
    }

    class InputItemViewHolder(
        private val inputView: View,
        private val onTextChangedListener: (AnamnesisQuestionsListPresentation) -> Unit
    ) : AnamnesisQuestionsListViewHolder(inputView) {
        /**
         * Read by the single watcher created in init. A recycled row thus updates whichever item
         * it currently shows, and edits before the first bind are ignored while this is null.
         */
        private var currentPresentation: StringItemPresentation? = null

        init {
            (inputView as TextInputLayout).editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Runs for programmatic text changes too, including the one made in bind.
                    currentPresentation?.let {
                        currentPresentation?.value = editable.toString()
                        onTextChangedListener.invoke(it)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    return
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    return
                }
            })
        }

        override fun bind(anamnesisQuestionsListPresentation: AnamnesisQuestionsListPresentation) {
            val stringItemPresentation = anamnesisQuestionsListPresentation as StringItemPresentation
            // Must be assigned before the text is set below. Setting the text fires
            // afterTextChanged, which then writes that same value into this new presentation and
            // notifies the listener. If this were assigned later, the new item's text would
            // overwrite the previously bound presentation.
            currentPresentation = stringItemPresentation
            (inputView as TextInputLayout).run {
                this.hint = currentPresentation?.title ?: ""
                val editText =
                    editText ?: throw IllegalStateException("No EditText view found")
                editText.contentDescription = currentPresentation?.title ?: ""
                editText.text =
                    Editable.Factory.getInstance().newEditable(currentPresentation?.value ?: "")
                // Set on every bind because a recycled row may have held a question with a
                // different input type.
                editText.inputType = stringItemPresentation.inputType.toInputType()
            }
        }
    }
}
