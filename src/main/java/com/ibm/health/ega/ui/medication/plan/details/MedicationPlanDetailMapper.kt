/*
 * Turns a MedicationPlan into a display title and a JSON string. The title is the caller's prefix
 * joined to the patient's first name text, or the plan's own title when that text is missing. The
 * JSON comes from a Gson whose registered serializers cut quantities, several codeable-concept
 * types and ingredients down to a few fields each. Each of these serializers builds a small map
 * and hands it back to the serialization context, so nested values still pass through the same
 * Gson setup.
 */
package com.ibm.health.ega.ui.medication.plan.details

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.ListItemCodeableConcept
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.ReasonCode
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.Ingredient
import com.ibm.ega.android.medication.models.medication.item.MedicationCode
import com.ibm.ega.android.medication.models.medication.item.SectionCodeableConcept
import com.ibm.ega.medicationplanxml.models.item.MedicationPlan
import com.ibm.health.common.gson.buildGson
import java.lang.reflect.Type

/**
 * The default Gson carries the trimming serializers. A caller that passes its own Gson gets
 * whatever that instance produces instead.
 */
class MedicationPlanDetailMapper(
    private val gson: Gson = buildGson {
        registerTypeAdapter(Quantity::class.java, QuantitySerializer)
        /**
         * One stateless object serves five types. Gson's registerTypeAdapter matches the exact
         * declared class, so each subtype must be registered on its own to be trimmed.
         */
        val simplifiedCodeableConceptSerializer = CodeableConceptSerializer
        registerTypeAdapter(SectionCodeableConcept::class.java, simplifiedCodeableConceptSerializer)
        registerTypeAdapter(ListItemCodeableConcept::class.java, simplifiedCodeableConceptSerializer)
        registerTypeAdapter(MedicationCode::class.java, simplifiedCodeableConceptSerializer)
        registerTypeAdapter(MedicationForm::class.java, simplifiedCodeableConceptSerializer)
        registerTypeAdapter(ReasonCode::class.java, simplifiedCodeableConceptSerializer)
        registerTypeAdapter(Ingredient::class.java, IngredientSerializer)
    }
) {

    fun mapToMedicationPlanDetails(medicationPlan: MedicationPlan, prefixTitle: String): MedicationPlanDetails {
        // A first name text of "T" with a prefix of "Plan" gives "Plan T". If the patient is null,
        // the name list is empty or the text is null, the plan's own title is used instead.
        val title = medicationPlan.patient?.name?.firstOrNull()?.text?.let { "$prefixTitle $it" } ?: medicationPlan.title
        return MedicationPlanDetails(
            title = title,
            json = gson.toJson(medicationPlan)
        )
    }

    // Keeps only the numeric value and the inner value of the unit. A null Quantity, or a null
    // context, yields JSON null.
    private object QuantitySerializer : JsonSerializer<Quantity> {
        override fun serialize(quantity: Quantity?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return quantity?.let { context?.serialize(
                mapOf(
                    "value" to it.value,
                    "unit" to it.unit?.value
                )
            )
            } ?: JsonNull.INSTANCE
        }
    }

    // Serializes only the text and the coding list of a CodeableConcept
    private object CodeableConceptSerializer : JsonSerializer<CodeableConcept> {
        /**
         * The coding list is passed on unchanged through the context. A null concept yields JSON
         * null rather than an empty object.
         */
        override fun serialize(concept: CodeableConcept?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return concept?.let { context?.serialize(
                mapOf(
                    "text" to it.text,
                    "coding" to it.coding
                )
            )
            } ?: JsonNull.INSTANCE
        }
    }

    private object IngredientSerializer : JsonSerializer<Ingredient> {
        override fun serialize(ingredient: Ingredient?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            // The item keeps only the text of its codeable concept, so its codings are left out of
            // the output.
            return ingredient?.let { context?.serialize(
                mapOf(
                    "amount" to ingredient.amount,
                    "isActive" to ingredient.isActive,
                    "item" to ingredient.itemCodeableConcept.text
                )
            )
            } ?: JsonNull.INSTANCE
        }
    }
}
