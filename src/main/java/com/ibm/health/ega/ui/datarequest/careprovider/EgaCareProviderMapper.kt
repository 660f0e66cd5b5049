/*
 * Converts care providers between three shapes: the datatransfer CareProvider model, the list's
 * CareProviderEntity and the CareProviderPresentation shown in the list. Presentation goes to
 * entity, entity goes to CareProvider, and CareProvider goes to presentation, so the three methods
 * together form one cycle.
 */
package com.ibm.health.ega.ui.datarequest.careprovider

import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProviderEntity
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProviderPresentation

class EgaCareProviderMapper {

    /**
     * Copies the four fields by position (id, name, hospital chain, public key) without checking
     * or changing them.
     */
    fun careProviderEntityToCareProvider(careProviderEntity: CareProviderEntity): CareProvider =
            CareProvider(
                    careProviderEntity.providerId,
                    careProviderEntity.name,
                    careProviderEntity.hospitalChain,
                    careProviderEntity.publicKey
            )


    /**
     * The entity id comes from the presentation's own id. The other three fields come from the
     * wrapped careProvider.
     */
    fun careProviderPresentationToEntity(careProviderPresentation: CareProviderPresentation): CareProviderEntity {
        return CareProviderEntity(
                careProviderPresentation.id,
                careProviderPresentation.careProvider.name,
                careProviderPresentation.careProvider.hospitalChain,
                careProviderPresentation.careProvider.publicKey
        )
    }

    /**
     * Every new presentation starts with its second constructor argument set to false.
     */
    fun careProviderToPresentation(careProvider: CareProvider): CareProviderPresentation {
        return CareProviderPresentation(careProvider, false)
    }

}
