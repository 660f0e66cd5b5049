/*
 * Keys details by String and reports every detail as complete, whatever its contents.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PractitionerDetailModelTransformer @Inject constructor() : ModelTransformer<String, PractitionerDetail> {
    override fun itemIsComplete(item: PractitionerDetail): Boolean = true
}
