/*
 * Row models for one section's questions list, each keyed by an id that the presenter reuses as
 * the answer's linkId. Mutable value and selectedPosition fields hold the user's current input,
 * which the presenter turns into an Answer when it saves.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.questionslist

import com.ibm.ega.android.anamnesis.models.item.QuestionInputType
import com.ibm.health.ui.HuiFsOptionPicker
import org.threeten.bp.ZonedDateTime

sealed class AnamnesisQuestionsListPresentation(
    val id: String
) {
    class StringItemPresentation(
        id: String,
        val title: String,
        var value: String? = null,
        val inputType: QuestionInputType
    ) : AnamnesisQuestionsListPresentation(id)

    class SingleChoiceItemPresentation(
        id: String,
        val title: String,
        var value: String? = null
    ) : AnamnesisQuestionsListPresentation(id)

    class DateItemPresentation(
        id: String,
        val title: String,
        val value: ZonedDateTime? = null
    ) : AnamnesisQuestionsListPresentation(id)

    /**
     * Any non-null selectedPosition must be a valid index into items, because the presenter reads
     * items at that position to get the saved answer text.
     */
    class OptionPickerItemPresentation(
        id: String,
        val title: String,
        val items: List<HuiFsOptionPicker.EgaFsOption>,
        var selectedPosition: Int? = null
    ) : AnamnesisQuestionsListPresentation(id)

    /**
     * Rows of this type are saved with an empty answer list.
     */
    class Unknown(id: String) : AnamnesisQuestionsListPresentation(id)
}
