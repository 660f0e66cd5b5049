/*
 * Links a list of answer values to a required question link id.
 */
package com.ibm.ega.android.anamnesis.models.item

data class Answer(
    val linkId: String,
    val answerValues: List<AnswerValue>?
)
