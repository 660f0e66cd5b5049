/*
 * Turns an immunization into detail-screen values. It copies its texts, formats its date, and
 * derives the source label and the permissions from the meta author.
 */
package com.ibm.health.ega.ui.immunization.detail.presentation

import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ega.ui.common.util.getSource
import com.ibm.health.ui.util.toStandardDateString

class ImmunizationDetailPresentationMapper {

    /**
     * A missing meta or author gives the ega_unknown source label, a null arrow flag and no edit
     * or delete rights. Only Author.User entries can be edited or deleted.
     */
    fun toPresentation(immunization: Immunization): ImmunizationDetailPresentation = ImmunizationDetailPresentation(
            title = immunization.vaccineCode.text,
            subtitle1 = immunization.practitioner?.name?.text,
            sourceResId = immunization.meta?.author?.getSource() ?: R.string.ega_unknown,
            sourceIsUpArrow = immunization.meta?.author?.isUpArrow,
            creationDateString = immunization.date?.toStandardDateString(),
            immunizationType = immunization.reasonCode.text,
            vaccine = immunization.note,
            lotNumber = immunization.lotNumber,
            isEditable = immunization.meta?.author == Author.User,
            isDeletable = immunization.meta?.author == Author.User
    )
}
