/*
 * Looks up a timeline converter keyed by the KClass of the reified type K.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.timeline.models.item.TimelineItem
import kotlin.reflect.KClass

inline fun <reified K> Map<KClass<*>, ModelConverter<*, out TimelineItem>>.getConverter(): ModelConverter<K, TimelineItem> {
    // A missing key throws; type arguments are erased, so the cast is not checked against K.
    return this[K::class] as? ModelConverter<K, TimelineItem>
        ?: throw UnsupportedOperationException("Converter not available")
}
