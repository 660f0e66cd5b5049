/*
 * Maps between the ConfigurationDTO and the ToggleConfig item in both directions. Going out, the
 * provider, features and data pools become their name strings. Coming in, the strings go through
 * each type's fromValue, and every absent DTO field is replaced by a default, so no missing field
 * reaches ToggleConfig as null.
 */
package com.ibm.ega.android.communication.models.mapper

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.dto.ConfigurationDTO
import com.ibm.ega.android.communication.models.items.EgaDataPool
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.communication.models.items.ToggleConfig
import javax.inject.Inject
import javax.inject.Singleton

/**
 *  The EgaConfigurationConverter convert DTO's to items an vice-versa
 */
@Singleton
class EgaConfigurationConverter @Inject constructor() : ModelConverter<ConfigurationDTO, ToggleConfig> {

    override fun from(objOf: ToggleConfig): ConfigurationDTO =
        ConfigurationDTO(
            objOf.insuranceProvider.name,
            objOf.activeFeatures.map { it.name },
            objOf.dataPoolConfigurations.map { it.name },
            objOf.pkv,
            objOf.dataPoolSubscription
        )


    /**
     * Example: a DTO with only pkv = true yields Insurance.UNKNOWN, empty feature and data pool
     * lists, pkv true and dataPoolSubscription false.
     */
    override fun to(objFrom: ConfigurationDTO): ToggleConfig =
        ToggleConfig(
            objFrom.insuranceProvider?.let { Insurance.fromValue(it) } ?: Insurance.UNKNOWN,
            objFrom.activeFeatures?.map { EgaFeature.fromValue(it) } ?: listOf(),
            objFrom.dataPoolConfigurations?.map { EgaDataPool.fromValue(it) } ?: listOf(),
            objFrom.pkv ?: false,
            objFrom.dataPoolSubscription ?: false
        )

}
