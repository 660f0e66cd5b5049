/*
 * Converts extensions between the model and a plain transfer object whose scalar fields carry the
 * same values without any string wrapping. Only coding, period and timing need their own injected
 * plain converters. Url, uri, string, boolean, positive int and reference are copied as they are
 * in both directions, so both sides must agree on those field types.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter
import com.ibm.ega.android.communication.models.dto.ExtensionDTOPlain
import com.ibm.ega.android.communication.models.items.Extension
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExtensionPlainConverter @Inject constructor(private val codingPlainConverter: CodingPlainConverter,
                                                  private val periodPlainConverter: PeriodPlainConverter,
                                                  private val timingConverter: TimingPlainConverter) : ModelConverter<ExtensionDTOPlain, Extension> {
    override fun from(objOf: Extension) = with(objOf) {
        ExtensionDTOPlain(
                url = url,
                valueUri = valueUri,
                valueString = valueString,
                valueBoolean = valueBoolean,
                valuePositiveInt = valuePositiveInt,
                valueCoding = valueCoding?.let { codingPlainConverter.from(it) },
                valueReference = valueReference,
                valuePeriod = valuePeriod?.let { periodPlainConverter.from(it) },
                timing = timing?.let { timingConverter.from(it) }
        )
    }

    override fun to(objFrom: ExtensionDTOPlain) = with(objFrom) {
        Extension(
                url = url,
                valueUri = valueUri,
                valueString = valueString,
                valueBoolean = valueBoolean,
                valuePositiveInt = valuePositiveInt,
                valueCoding = valueCoding?.let { codingPlainConverter.to(it) },
                valueReference = valueReference,
                valuePeriod = valuePeriod?.let { periodPlainConverter.to(it) },
                timing = timing?.let { timingConverter.to(it) }
        )
    }
}
