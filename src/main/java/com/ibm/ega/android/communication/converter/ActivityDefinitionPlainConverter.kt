/*
 * Reads a plain, non-encoded activity definition DTO into the domain model, with injected
 * converters handling each nested structure. Only the DTO-to-domain direction is implemented.
 * Unlike the encoded converter, strings are copied as they are, with no decoding step.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.Timing
import com.ibm.ega.android.communication.models.items.Topic
import com.ibm.ega.android.communication.models.items.UsageContext
import com.ibm.ega.android.communication.models.items.UsageValue
import com.ibm.ega.android.communication.models.dto.ActivityDefinitionDTOPlain
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ActivityDefinitionPlainConverter @Inject constructor(
    private val extensionPlainConverter: ExtensionPlainConverter,
    private val codeableConceptPlainConverter: CodeableConceptPlainConverter,
    private val codingPlainConverter: CodingPlainConverter,
    private val quantityPlainConverter: QuantityPlainConverter,
    private val rangePlainConverter: RangePlainConverter,
    private val repeatPlainConverter: RepeatPlainConverter
) : ModelConverter<ActivityDefinitionDTOPlain, ActivityDefinition> {

    /**
     * Calling this always throws UnsupportedOperationException, so the converter can only be used
     * for reading.
     */
    override fun from(objOf: ActivityDefinition): ActivityDefinitionDTOPlain = throw UnsupportedOperationException()

    /**
     * A Timing is always created, even when timingTiming is null; in that case both of its
     * arguments are null. Status goes through the toActivityStatus extension, not through
     * ActivityStatusConverter.
     */
    override fun to(objFrom: ActivityDefinitionDTOPlain): ActivityDefinition =
        ActivityDefinition(
            status = objFrom.status?.toActivityStatus(),
            url = objFrom.url,
            title = objFrom.title,
            description = objFrom.description,
            code = objFrom.code?.let { ActivityDefinitionCode(codeableConceptPlainConverter.to(it)) },
            timing = Timing(
                objFrom.timingTiming?.repeat?.let(repeatPlainConverter::to),
                objFrom.timingTiming?.code?.let(codeableConceptPlainConverter::to)
            ),
            topics = objFrom.topic?.map {
                // Each plain codeable concept is wrapped as a Topic. A missing topic list becomes
                // an empty list.
                Topic(
                    codeableConceptPlainConverter.to(it)
                )
            } ?: listOf(),
            usageContext = objFrom.useContext?.map {
                // A missing useContext list becomes an empty list, and each entry's fields map
                // one-to-one. Extension, unlike these two lists, stays null when absent.
                UsageContext(
                    code = it.code?.let(codingPlainConverter::to),
                    value = it.valueCodeableConcept?.let { value -> UsageValue(codeableConceptPlainConverter.to(value)) },
                    range = it.valueRange?.let(rangePlainConverter::to),
                    quantity = it.valueQuantity?.let(quantityPlainConverter::to)
                )
            } ?: listOf(),
            extension = objFrom.extension?.map(extensionPlainConverter::to)
        )
}
