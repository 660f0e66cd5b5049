package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import org.threeten.bp.ZonedDateTime

/**
 * This class represents component
 *
 * @param code the code of the class
 * @param valueDateTime the value date of the class
 */
data class Component(val code: CodeableConcept? = null, val valueDateTime: ZonedDateTime? = null):KeepFields
