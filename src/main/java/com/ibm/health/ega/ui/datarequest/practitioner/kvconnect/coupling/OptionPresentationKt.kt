/*
 * Maps each option type to a feature flag: BARCODE checks KV_CONNECT, and SCAN checks GDT.
 */
@file:JvmName("OptionPresentationKt")

package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling

import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider

/**
 * The when expression covers every enum value, so a new OptionType needs a branch here.
 */
fun OptionPresentation.OptionType.checkIfEnabled() = when (this) {
    OptionPresentation.OptionType.BARCODE -> EgaFeatureConfigProvider.checkIfActivated(EgaFeature.KV_CONNECT)
    OptionPresentation.OptionType.SCAN -> EgaFeatureConfigProvider.checkIfActivated(EgaFeature.GDT)
}
