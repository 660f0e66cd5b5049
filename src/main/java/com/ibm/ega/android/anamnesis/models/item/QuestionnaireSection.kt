package com.ibm.ega.android.anamnesis.models.item

/**
 * Data class for a section.
 *
 * @property [linkId] is the identifier of this [QuestionnaireSection].
 * @property [title] is the title of this section.
 * @property [additionalWarningText] of this section.
 * @property [forms] are the [Form]s in this section.
 */
data class QuestionnaireSection(
    val linkId: String,
    val title: String?,
    val additionalWarningText: String?,
    val forms: List<Form>
)
