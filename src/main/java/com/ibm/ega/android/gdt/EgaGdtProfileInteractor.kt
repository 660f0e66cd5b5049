/*
 * Joins the Savable and Createable contracts for GdtProfile with a lookup that emits the profile
 * for a given gdtId as a Single.
 */
package com.ibm.ega.android.gdt

import com.ibm.ega.android.common.Createable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.gdt.models.item.GdtProfile

import io.reactivex.Single

interface EgaGdtProfileInteractor : Savable<GdtProfile, EgaError>, Createable<GdtProfile> {

    fun get(gdtId: String): Single<GdtProfile>
}
