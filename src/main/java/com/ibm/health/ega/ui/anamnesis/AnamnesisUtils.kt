/*
 * Helpers that turn anamnesis answers into display text and question input kinds into Android
 * InputType flags.
 */
package com.ibm.health.ega.ui.anamnesis

import android.text.InputType
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.QuestionInputType
import com.ibm.health.common.android.utils.androidDeps
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.util.toDayMonthYearDate

/**
 * Takes the first non-null value in this order: the first coding's display, the formatted date, a
 * localized yes or no, then the raw string. If the coding's display is null, it falls through to
 * the date.
 */
fun AnswerValue.display(): String? = this.valueCoding?.first()?.display
    ?: this.valueDate?.toDayMonthYearDate()
    ?: (this.valueBoolean?.let { androidDeps.resourceProvider.getString(if (it) R.string.ega_yes else R.string.ega_no) }
        ?: this.valueString)

fun QuestionInputType.toInputType(): Int =
    when (this) {
        QuestionInputType.NUMBER -> InputType.TYPE_CLASS_NUMBER
        QuestionInputType.TEXT -> InputType.TYPE_CLASS_TEXT
        QuestionInputType.PHONE_NUMBER -> InputType.TYPE_CLASS_PHONE
        // Combines the text class with the email variation flag, while UNKNOWN falls back to plain
        // text.
        QuestionInputType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        QuestionInputType.UNKNOWN -> InputType.TYPE_CLASS_TEXT
    }
