/*
 * Carries an optional birth date and gender, plus the meta that MetaProvider requires; UserProfile
 * reads both.
 */
package com.ibm.ega.android.profile.model.item.userprofile

import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import org.threeten.bp.LocalDate

data class ExtendedCoreData(
    val birthDate: LocalDate?,
    val gender: Gender?,
    override val meta: Meta?
) : MetaProvider
