/*
 * Converts activity definitions between the domain model and their DTO form, handing each nested
 * structure to the matching injected converter. Going to the DTO, every plain string field is
 * wrapped with plainStringToBase64Value. Coming back, each is read through its decoded property.
 * Status is the one field that crosses as a raw string in both directions: rawType on the way out,
 * and ActivityStatusConverter on the way in. Absent DTO lists for topics and usage contexts become
 * empty lists, while extension stays null when absent.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.ActivityDefinitionDTO
import com.ibm.ega.android.communication.models.dto.UsageContextDTO
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.Range
import com.ibm.ega.android.communication.models.items.Topic
import com.ibm.ega.android.communication.models.items.UsageContext
import com.ibm.ega.android.communication.models.items.UsageValue
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ActivityDefinitionConverter @Inject constructor(
    private val activityStatusConverter: ActivityStatusConverter,
    private val codeableConceptConverter: CodeableConceptConverter,
    private val codingConverter: CodingConverter,
    private val extensionConverter: ExtensionConverter,
    private val quantityConverter: QuantityConverter,
    private val rangeConverter: RangeConverter,
    private val timingConverter: TimingConverter
) : ModelConverter<ActivityDefinitionDTO, ActivityDefinition> {

    /**
     * Null optional fields stay null in the DTO. Topics and usage contexts are always emitted as
     * lists, even when empty. Only extension can come out null.
     */
    override fun from(objOf: ActivityDefinition): ActivityDefinitionDTO =
        ActivityDefinitionDTO(
            status = objOf.status?.rawType?.let { plainStringToBase64Value(it) },
            url = objOf.url?.let { plainStringToBase64Value(it) },
            title = objOf.title?.let { plainStringToBase64Value(it) },
            description = objOf.description?.let { plainStringToBase64Value(it) },
            topic = objOf.topics.map(codeableConceptConverter::from),
            code = objOf.code?.let(codeableConceptConverter::from),
            timingTiming = objOf.timing?.let(timingConverter::from),
            useContext = objOf.usageContext.map {
                // These arguments are positional, in the order code, range, value, quantity.
                // Swapping two of them would compile wherever their types agree but would fill the
                // wrong DTO slot.
                UsageContextDTO(
                    it.code?.let(codingConverter::from),
                    it.range?.let(rangeConverter::from),
                    it.value?.let(codeableConceptConverter::from),
                    it.quantity?.let(quantityConverter::from)
                )
            },
            extension = objOf.extension?.map(extensionConverter::from)
        )

    /**
     * An unknown status string makes activityStatusConverter throw IllegalArgumentException, which
     * aborts the whole conversion. A null status stays null.
     */
    override fun to(objFrom: ActivityDefinitionDTO): ActivityDefinition =
        ActivityDefinition(
            status = objFrom.status?.decoded?.let(activityStatusConverter::to),
            url = objFrom.url?.decoded,
            title = objFrom.title?.decoded,
            description = objFrom.description?.decoded,
            topics = objFrom.topic?.map { Topic(codeableConceptConverter.to(it)) } ?: emptyList(),
            code = objFrom.code?.let { ActivityDefinitionCode(codeableConceptConverter.to(it)) },
            timing = objFrom.timingTiming?.let(timingConverter::to),
            usageContext = objFrom.useContext?.map {
                // The range is rebuilt here from its low and high quantities through
                // quantityConverter, not through rangeConverter. A range with only low set gives
                // Range(low, null).
                UsageContext(
                    code = it.code?.let(codingConverter::to),
                    value = it.valueCodeableConcept?.let { value -> UsageValue(codeableConceptConverter.to(value)) },
                    range = it.valueRange?.let { range ->
                        Range(
                            range.low?.let(quantityConverter::to),
                            range.high?.let(quantityConverter::to)
                        )
                    },
                    quantity = it.valueQuantity?.let(quantityConverter::to)
                )
            } ?: emptyList(),
            extension = objFrom.extension?.map(extensionConverter::to)
        )
}
