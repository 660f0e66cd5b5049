/*
 * One question: the link id, inline flag, type and keyboard input type are required, while the
 * coded options, extra element texts and combined link id may be null.
 */
package com.ibm.ega.android.anamnesis.models.item

import com.ibm.ega.android.communication.models.items.Coding

data class Question(
    val linkId: String,
    val title: String?,
    val description: String?,
    val inline: Boolean,
    val type: QuestionType,
    val options: List<Coding>?,
    val additionalElementText: String?,
    val additionalElementDescription: String?,
    val keyboardInputType: QuestionInputType,
    val combinedLinkId: String?
)
