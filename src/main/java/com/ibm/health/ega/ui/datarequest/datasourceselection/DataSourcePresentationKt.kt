/*
 * Decides whether each data source type may be offered by checking the feature flags it depends on
 * in EgaFeatureConfigProvider. The selection fragment filters its list with this.
 */
@file:JvmName("DataSourcePresentationKt")

package com.ibm.health.ega.ui.datarequest.datasourceselection

import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider

fun DataSourcePresentation.DataSourceType.checkIfEnabled(): Boolean {

    return when (this) {
        DataSourcePresentation.DataSourceType.HOSPITAL -> EgaFeatureConfigProvider.checkIfActivated(
            EgaFeature.CAREPROVIDERS
        )
        DataSourcePresentation.DataSourceType.INSURANCE -> EgaFeatureConfigProvider.checkIfActivated(
            EgaFeature.CLAIMS
        )
        // Doctor entry needs the practitioner connection plus at least one of KV_CONNECT or GDT,
        // e.g. PRACTITIONER_CONNECTION and GDT on with KV_CONNECT off yields true.
        DataSourcePresentation.DataSourceType.KVCONNECT ->
            EgaFeatureConfigProvider.checkIfActivated(
                EgaFeature.PRACTITIONER_CONNECTION
            )
                    &&
                    (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.KV_CONNECT)
                            ||
                            EgaFeatureConfigProvider.checkIfActivated(EgaFeature.GDT))
        // Stricter than KVCONNECT: both the practitioner connection and GDT must be on.
        DataSourcePresentation.DataSourceType.GDT -> EgaFeatureConfigProvider.checkIfActivated(
            EgaFeature.PRACTITIONER_CONNECTION
        )
                                &&
                                EgaFeatureConfigProvider.checkIfActivated(EgaFeature.GDT)
    }

}
