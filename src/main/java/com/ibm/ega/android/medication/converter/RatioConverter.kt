/*
 * Converts a ratio between its domain model and RatioDTO by passing numerator and denominator
 * separately through QuantityConverter. Going to the DTO, both parts are converted as they are,
 * while coming back both must be present.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.QuantityConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.medication.models.medication.dto.RatioDTO
import com.ibm.ega.android.medication.models.medication.item.Ratio

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds only the injected QuantityConverter, so one shared instance can serve every ratio.
 */
@Singleton
class RatioConverter @Inject constructor(
    private val quantityConverter: QuantityConverter
) : ModelConverter<RatioDTO, Ratio> {

    /**
     * Maps [Ratio] to [RatioDTO].
     * @param objOf ratio
     * @return RatioDTO
     */
    override fun from(objOf: Ratio): RatioDTO =
        RatioDTO(
            numerator = quantityConverter.from(objOf.numerator),
            denominator = quantityConverter.from(objOf.denominator)
        )

    /**
     * Maps [RatioDTO] to [Ratio].
     * @param objFrom ratio
     * @return Ratio
     */
    override fun to(objFrom: RatioDTO): Ratio {
        // A missing numerator throws NetworkError.MappingException; it is checked first, so a DTO
        // missing both parts reports the numerator.
        val numerator = objFrom.numerator
            ?: throw NetworkError.MappingException("numerator is null in RatioDTO")
        // A missing denominator throws as well, so a Ratio is never built with only one side.
        val denominator = objFrom.denominator
            ?: throw NetworkError.MappingException("denominator is null in RatioDTO")
        // Quantities are converted only after both null checks pass.
        return Ratio(
            numerator = quantityConverter.to(numerator),
            denominator = quantityConverter.to(denominator)
        )
    }
}
