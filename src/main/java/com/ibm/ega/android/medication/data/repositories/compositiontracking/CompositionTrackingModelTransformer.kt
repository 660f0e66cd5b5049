/*
 * Tells the shared model layer how to classify composition-tracking ids and items: ids starting
 * with "local-" count as local, the literal "NONE" is not a valid id, and every item counts as
 * complete.
 */
package com.ibm.ega.android.medication.data.repositories.compositiontracking

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionTrackingModelTransformer @Inject constructor() : ModelTransformer<String, CompositionTracking> {

    override fun isLocalId(id: String): Boolean {
        return id.startsWith("local-")
    }

    override fun isValidId(id: String): Boolean {
        return id != "NONE"
    }

    override fun itemIsComplete(item: CompositionTracking): Boolean {
        return true
    }
}
