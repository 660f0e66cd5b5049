/*
 * Runs a check-up recommendation through ActivityDefinitionConverter in both directions. `from`
 * turns the item into a DTO whose values are base64 wrapped and read back through `decoded`, and
 * `to` turns it back. The round trip must give an equal item. Two DTOs edited after `from` must
 * fail in `to`: one with an unknown status and one with a range bound that has no value.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.RangeDTO
import com.ibm.ega.android.communication.models.dto.UsageContextDTO
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.ActivityStatus
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.communication.models.items.Range
import com.ibm.ega.android.communication.models.items.Topic
import com.ibm.ega.android.communication.models.items.UsageContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Check-up recommendations (activity definitions) through their converters, as the procedure module reads them. */
@RunWith(RobolectricTestRunner::class)
class ActivityDefinitionConversionTest {

    /**
     * This instance is shared by the extension, timing and definition converters; each
     * TimingConverter is built the same way but separately.
     */
    private val codeableConceptConverter = CodeableConceptConverter(CodingConverter())
    private val quantityConverter = QuantityConverter()
    /**
     * The arguments are positional, so their order must match the converter's constructor.
     */
    private val converter = ActivityDefinitionConverter(
        ActivityStatusConverter(),
        codeableConceptConverter,
        CodingConverter(),
        ExtensionConverter(
            CodingConverter(), PeriodConverter(), ReferenceConverter(),
            TimingConverter(codeableConceptConverter, RepeatConverter(DayOfWeekConverter(), PeriodUnitConverter(), PeriodUnitPlainConverter()))
        ),
        quantityConverter,
        RangeConverter(quantityConverter),
        TimingConverter(codeableConceptConverter, RepeatConverter(DayOfWeekConverter(), PeriodUnitConverter(), PeriodUnitPlainConverter()))
    )

    /**
     * The item fills topics, code, usage context and a reason extension and leaves timing null.
     * The usage context carries both a range with bounds in unit "a" and a quantity in PIECE, so
     * both quantity paths are covered.
     */
    private val checkup = ActivityDefinition(
        status = ActivityStatus.ACTIVE,
        url = "http://fhir.ega.de/ActivityDefinition/checkup-35",
        title = "Check-up 35",
        description = "Gesundheitsuntersuchung",
        topics = listOf(Topic(CodeableConceptItem(listOf(Coding("http://hl7.org/fhir/definition-topic", "assessment", null, "Assessment")), "Vorsorge"))),
        code = ActivityDefinitionCode(CodeableConceptItem(listOf(Coding("http://fhir.ega.de/checkup", "GU35", null, "Check-up")), "Check-up")),
        timing = null,
        usageContext = listOf(
            UsageContext(
                code = Coding("http://hl7.org/fhir/usage-context-type", "age", null, "Age Range"),
                value = null,
                range = Range(Quantity(35.0, QuantityUnit.fromValue("a")), Quantity(120.0, QuantityUnit.fromValue("a"))),
                quantity = Quantity(1.0, QuantityUnit.PIECE)
            )
        ),
        extension = listOf(Extension(Extension.Urls.ACTIVITY_DEFINITION_REASON.value, valueString = "Früherkennung"))
    )

    @Test
    fun checkupSurvivesTheRoundTrip() {
        // The low bound 35.0 comes out as "35.0", the Double's string form, after decoding.
        val dto = converter.from(checkup)
        assertEquals("active", dto.status!!.decoded)
        assertEquals("35.0", dto.useContext!!.single().valueRange!!.low!!.value!!.decoded)

        val back = converter.to(dto)

        // Item equality covers every field, including the extension list and both quantities.
        assertEquals(checkup, back)
        // The expected reason is the `valueString` of the ACTIVITY_DEFINITION_REASON extension in
        // the item.
        assertEquals("Früherkennung", back.reason)
        assertEquals(QuantityUnit.PIECE, back.usageContext.single().quantity!!.unit)
    }

    @Test
    fun anUnknownStatusIsRejected() {
        // Only the status is replaced, with a base64 value that matches no ActivityStatus.
        val dto = converter.from(checkup).copy(status = "obsolete".plainStringToBase64Value())

        assertThrows(IllegalArgumentException::class.java) { converter.to(dto) }
    }

    @Test
    fun aRangeBoundWithoutValueFailsTheDefinition() {
        // The bound has a unit but no value.
        val bound = QuantityDTO(value = null, code = null, unit = "a".plainStringToBase64Value(), system = null)
        // The whole usage-context list is replaced by one context that has only a range, whose low
        // bound lacks a value and whose high bound is null.
        val dto = converter.from(checkup).copy(useContext = listOf(UsageContextDTO(null, RangeDTO(bound, null), null, null)))

        // The missing value surfaces as a MappingException from `to`, not as a null bound in the
        // item.
        assertThrows(NetworkError.MappingException::class.java) { converter.to(dto) }
    }
}
