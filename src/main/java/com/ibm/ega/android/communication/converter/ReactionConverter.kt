/*
 * Maps a reaction's manifestation list and its optional substance, both through the shared
 * CodeableConceptConverter.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.ReactionDTO
import com.ibm.ega.android.communication.models.items.Reaction
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReactionConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter
) : ModelConverter<ReactionDTO, Reaction> {

    /**
     * A null manifestation becomes an empty list, so after a round trip null and empty can no
     * longer be told apart.
     */
    override fun from(objOf: Reaction) = ReactionDTO(
        manifestation = objOf.manifestation?.map { it -> codeableConceptConverter.from(it) }
            ?: listOf(),
        substance = objOf.substance?.let { codeableConceptConverter.from(it) })

    /**
     * The same null-to-empty rule applies to manifestation in this direction, while substance
     * stays null when absent.
     */
    override fun to(objFrom: ReactionDTO) = Reaction(
        manifestation = objFrom.manifestation?.map { it -> codeableConceptConverter.to(it) }
            ?: listOf(),
        substance = objFrom.substance?.let { codeableConceptConverter.to(it) })

}
