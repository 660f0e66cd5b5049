package com.ibm.ega.condition

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.communication.models.items.condition.ConditionResource

/**
 * Used to fetch / store Conditions from / to EGA backend.
 */
interface EgaConditionInteractor : Interactor<String, ConditionResource, EgaError>
