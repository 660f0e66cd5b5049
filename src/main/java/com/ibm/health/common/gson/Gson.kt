package com.ibm.health.common.gson

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field

/**
 * The shared Gson of the health libraries, built with [buildGson]'s defaults.
 */
val gson: Gson by lazy { buildGson() }

/**
 * Applies the common settings to [builder]: field names as declared, checked by
 * [validateGsonField]; with [isExcludeNonExposed], only fields marked with Gson's Expose.
 */
fun defaultGsonBuilder(builder: GsonBuilder, isExcludeNonExposed: Boolean): GsonBuilder =
    builder.apply {
        setFieldNamingStrategy(ValidatingFieldNamingStrategy(FieldNamingPolicy.IDENTITY))
        if (isExcludeNonExposed) excludeFieldsWithoutExposeAnnotation()
    }

@JvmName("applyDefaults")
fun GsonBuilder.defaultGsonBuilder(isExcludeNonExposed: Boolean): GsonBuilder =
    defaultGsonBuilder(this, isExcludeNonExposed)

/**
 * A Gson with the common settings plus whatever [configure] registers on the builder. The builder
 * is both receiver and argument of [configure], as its callers use either.
 */
fun buildGson(isExcludeNonExposed: Boolean = false, configure: GsonBuilder.(GsonBuilder) -> Unit = {}): Gson =
    defaultGsonBuilder(GsonBuilder(), isExcludeNonExposed).apply { configure(this) }.create()

/**
 * A field whose name the compiler made (a property delegate, an outer reference) has no stable
 * JSON name unless it carries one in SerializedName.
 */
fun validateGsonField(field: Field) {
    require(!field.name.contains('$') || field.isAnnotationPresent(SerializedName::class.java)) {
        "Field ${field.declaringClass.name}.${field.name} has a compiler-made name; mark it transient or give it a SerializedName"
    }
}
