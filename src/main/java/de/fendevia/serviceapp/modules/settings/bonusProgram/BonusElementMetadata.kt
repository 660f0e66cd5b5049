/*
 * Holds a fixed table of the drawable and string resources that present each bonus evidence type
 * on a detail screen. Each constant supplies an image, three texts and a button label. The last
 * two parameters default to false and 0, so an entry offers a PDF upload text only if it passes
 * them.
 */
package de.fendevia.serviceapp.modules.settings.bonusProgram

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.fendevia.serviceapp.R

/**
 * All five leading arguments are positional Int resource ids, so a swapped pair still compiles;
 * uploadText stays 0, which is never a valid resource id, unless hasPdfUpload is set.
 */
enum class BonusElementMetadata(
    @DrawableRes val detailImage: Int,
    @StringRes val detailTitle: Int,
    @StringRes val detailSubtitle: Int,
    @StringRes val detailText: Int,
    @StringRes val buttonText: Int,
    val hasPdfUpload: Boolean = false,
    @StringRes val uploadText: Int = 0
) {
    /**
     * The only constant that turns on hasPdfUpload. It passes true and its upload text after the
     * button label, and has its own policy button text.
     */
    VPOL(
        R.drawable.icon_bonus_versicherungspolice,
        R.string.bonus_evidence_policy_detail_title,
        R.string.bonus_evidence_policy_detail_sub_title,
        R.string.bonus_evidence_policy_detail_text,
        R.string.bonus_evidence_scan_button_policy,
        true,
        R.string.bonus_evidence_policy_detail_upload_text
    ),

    /**
     * From here on every constant leaves the two trailing parameters at their defaults, so none
     * offers a PDF upload.
     */
    KRVO(
        R.drawable.icon_bonus_krebsvorsorge,
        R.string.bonus_evidence_cancer_detail_title,
        R.string.bonus_evidence_cancer_detail_sub_title,
        R.string.bonus_evidence_cancer_detail_text,
        R.string.bonus_evidence_scan_button_bonus_document
    ),

    IMPF(
        R.drawable.icon_bonus_impfstatus,
        R.string.bonus_evidence_vaccine_detail_title,
        R.string.bonus_evidence_vaccine_detail_sub_title,
        R.string.bonus_evidence_vaccine_detail_text,
        R.string.bonus_evidence_scan_button_bonus_document
    ),

    /**
     * Uses the _single button text, which only FITN shares; the other entries without an upload
     * all use the plain bonus document button text.
     */
    ZVOR(
        R.drawable.icon_bonus_zahnvorsorge,
        R.string.bonus_evidence_dental_detail_title,
        R.string.bonus_evidence_dental_detail_sub_title,
        R.string.bonus_evidence_dental_detail_text,
        R.string.bonus_evidence_scan_button_bonus_document_single
    ),

    GECU(
        R.drawable.icon_bonus_gesundheitscheck,
        R.string.bonus_evidence_checkup_detail_title,
        R.string.bonus_evidence_checkup_detail_sub_title,
        R.string.bonus_evidence_checkup_detail_text,
        R.string.bonus_evidence_scan_button_bonus_document
    ),

    BMIN(
        R.drawable.icon_bonus_bmi,
        R.string.bonus_evidence_bmi_detail_title,
        R.string.bonus_evidence_bmi_detail_sub_title,
        R.string.bonus_evidence_bmi_detail_text,
        R.string.bonus_evidence_scan_button_bonus_document
    ),

    FITN(
        R.drawable.icon_bonus_fitness,
        R.string.bonus_evidence_fitness_detail_title,
        R.string.bonus_evidence_fitness_detail_sub_title,
        R.string.bonus_evidence_fitness_detail_text,
        R.string.bonus_evidence_scan_button_bonus_document_single
    ),

    NIRA(
        R.drawable.icon_bonus_nichtraucher,
        R.string.bonus_evidence_smoking_detail_title,
        R.string.bonus_evidence_smoking_detail_sub_title,
        R.string.bonus_evidence_smoking_detail_text,
        R.string.bonus_evidence_scan_button_bonus_document
    ),
}
