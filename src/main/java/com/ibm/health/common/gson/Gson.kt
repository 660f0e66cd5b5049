package com.ibm.health.common.gson

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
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
 * Rejects the private fields of platform classes (java, javax, android): their layout is no
 * contract, so such a type needs its own type adapter instead of being written field by field.
 */
fun validateGsonField(field: Field) {
    val owner = field.declaringClass.name
    require(PLATFORM_PACKAGES.none { owner.startsWith(it) }) {
        "$owner.${field.name} belongs to a platform class; register a type adapter for it"
    }
}

private val PLATFORM_PACKAGES = listOf("java.", "javax.", "android.")
