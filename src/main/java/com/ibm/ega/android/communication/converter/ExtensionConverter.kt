/*
 * Converts extensions between the model and a transfer object whose value fields are strings
 * passed through plainStringToBase64Value. Scalars are first turned into text before wrapping, so
 * an int 42 becomes "42" and true becomes "true". Nested reference, coding, period and timing
 * values go through their injected converters. On the way back, each wrapped string is read via
 * decoded and parsed to its model type.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.ExtensionDTO
import com.ibm.ega.android.communication.models.items.Extension
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExtensionConverter @Inject constructor(private val codingConverter: CodingConverter,
                                             private val periodConverter: PeriodConverter,
                                             private val referenceConverter: ReferenceConverter,
                                             private val timingConverter: TimingConverter) : ModelConverter<ExtensionDTO, Extension> {

    override fun from(objOf: Extension) = with(objOf) {
        ExtensionDTO(
                url = url,
                valueUri = valueUri?.plainStringToBase64Value(),
                valueString = valueString?.plainStringToBase64Value(),
                valuePositiveInt = valuePositiveInt?.toString()?.plainStringToBase64Value(),
                valueBoolean = valueBoolean?.toString()?.plainStringToBase64Value(),
                valueReference = valueReference?.let { referenceConverter.from(it) },
                valueCoding = valueCoding?.let { codingConverter.from(it) },
                valuePeriod = valuePeriod?.let { periodConverter.from(it) },
                timing = timing?.let { timingConverter.from(it) },
                valueUrl = valueUrl?.plainStringToBase64Value(),
                valueBase64Binary = valueBase64Binary?.plainStringToBase64Value()
        )
    }

    override fun to(objFrom: ExtensionDTO): Extension = with(objFrom) {
        Extension(
                url = url ?: throw NetworkError.MappingException("url of ExtensionDO is null"),
                valueUri = valueUri?.decoded,
                valueString = valueString?.decoded,
                valuePositiveInt = valuePositiveInt?.decoded?.toInt(),
                valueBoolean = valueBoolean?.decoded?.toBoolean(),
                valueReference = valueReference?.let { referenceConverter.to(it) },
                valueCoding = valueCoding?.let { codingConverter.to(it) },
                valuePeriod = valuePeriod?.let { periodConverter.to(it) },
                timing = timing?.let { timingConverter.to(it) },
                valueUrl = valueUrl?.decoded,
                valueBase64Binary = valueBase64Binary?.decoded
        )
    }

}
