/*
 * A form of questions under a required link id, with a non-null saveAnswer flag.
 */
package com.ibm.ega.android.anamnesis.models.item

data class Form(
    val linkId: String,
    val title: String?,
    val description: String?,
    val saveAnswer: Boolean,
    val questions: List<Question>?,
    val overview: Boolean?
)
