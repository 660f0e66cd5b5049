package com.ibm.health.ui

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ibm.health.ui.databinding.EgaHuiMedicationIntakeCountLayoutBinding
import com.ibm.health.ui.listeners.DecimalTextWatcher
import com.ibm.health.ui.listeners.SimpleTextWatcher
import java.util.Locale

/**
 * A labelled input for the amount of a medication taken at one time of day, with at most one
 * decimal digit.
 */
class HuiMedicationIntakeCount @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = EgaHuiMedicationIntakeCountLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.egaIntakeCount.addTextChangedListener(DecimalTextWatcher())
    }

    fun setLabel(label: String) {
        binding.intakeText.text = label
    }

    /**
     * Shows [value] as a whole number when it has no fraction, else with one decimal digit.
     */
    fun setValue(value: Double) {
        binding.egaIntakeCount.setText(
            if (value == value.toLong().toDouble()) value.toLong().toString()
            else String.format(Locale.getDefault(), "%.1f", value)
        )
    }

    /**
     * [listener] gets the entered amount after every change, or null when the field is empty.
     */
    fun addValueChangeListener(listener: (Double?) -> Unit) {
        binding.egaIntakeCount.addTextChangedListener(object : SimpleTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                listener(s?.toString()?.replace(',', '.')?.toDoubleOrNull())
            }
        })
    }
}
