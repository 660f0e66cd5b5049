package com.ibm.ega.encounter

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.encounter.models.encounter.item.Encounter

/**
 * Interactor for [Encounter]s, yielding an [EgaError] in case of any failure.
 */
interface EgaEncounterInteractor : Interactor<String, Encounter, EgaError>
