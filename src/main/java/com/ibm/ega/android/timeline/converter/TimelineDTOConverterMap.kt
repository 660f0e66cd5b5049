/*
 * Looks up the converter registered for a DTO class and returns it with widened type arguments, so
 * any timeline DTO can be passed to it.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.timeline.models.dto.TimelineDTO
import com.ibm.ega.android.timeline.models.item.TimelineItem
import kotlin.reflect.KClass

/**
 * If no entry exists, this throws UnsupportedOperationException. Type arguments are erased at
 * runtime, so the safe cast checks only that the value is a ModelConverter.
 */
fun <K : TimelineDTO> Map<KClass<out TimelineDTO>, ModelConverter<out TimelineDTO, out TimelineItem>>.getConverterFor(clazz: KClass<K>) =
    this[clazz as KClass<out TimelineDTO>] as? ModelConverter<TimelineDTO, TimelineItem>
        ?: throw UnsupportedOperationException("No converter for the specified DTO class available")
