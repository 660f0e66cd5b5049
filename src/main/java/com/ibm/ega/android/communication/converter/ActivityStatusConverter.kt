/*
 * Maps activity statuses to and from their raw string form, using each enum constant's rawType as
 * the key.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.items.ActivityStatus
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ActivityStatusConverter @Inject constructor() : ModelConverter<String, ActivityStatus> {

    override fun from(objOf: ActivityStatus): String = objOf.rawType

    /**
     * Does a linear search over all constants and needs an exact rawType match. An unknown or
     * differently cased string throws IllegalArgumentException.
     */
    override fun to(objFrom: String): ActivityStatus =
        ActivityStatus.values().find { it.rawType == objFrom }
            ?: throw IllegalArgumentException("There is no ActivityStatus for $objFrom.")
}
