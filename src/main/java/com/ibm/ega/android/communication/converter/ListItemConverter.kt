/*
 * Maps list resources between the ListItem model and ListDTO in both directions. Nested
 * extensions, codeable concepts and references go to the injected converters, while plain strings
 * are wrapped as Base64 values on the way out and decoded on the way in.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.EntryDTO
import com.ibm.ega.android.communication.models.dto.ExtensionEntryDTO
import com.ibm.ega.android.communication.models.dto.ListDTO
import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.android.communication.models.items.ListItemCodeableConcept
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ListItemConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val extensionConverter: ExtensionConverter,
    private val referenceConverter: ReferenceConverter
) : ModelConverter<ListDTO, ListItem> {

    /**
     * Title and mode stay null when absent, but status is always encoded. Each entry reference is
     * wrapped in its own EntryDTO. Extension entries always go into one ExtensionEntryDTO, even
     * when the list is empty.
     */
    override fun from(objOf: ListItem) =
        ListDTO(
            id = objOf.id,
            resourceType = objOf.resourceType,
            title = objOf.title?.let { plainStringToBase64Value(it) },
            extension = objOf.extension.map { ext -> extensionConverter.from(ext) },
            status = plainStringToBase64Value(objOf.status),
            mode = objOf.mode?.let { plainStringToBase64Value(it) },
            code = objOf.code?.let { codeableConceptConverter.from(it) },
            entry = objOf.entry.map { entry -> EntryDTO(referenceConverter.from(entry)) },
            extensionEntry = ExtensionEntryDTO(objOf.extensionEntry.map { ext -> extensionConverter.from(ext) })
        )

    /**
     * A missing status defaults to "current" and missing lists become empty. Entries whose item is
     * null are dropped, so the result may hold fewer entries than the DTO.
     */
    override fun to(objFrom: ListDTO) =
        ListItem(
            id = objFrom.id,
            title = objFrom.title?.decoded,
            extension = objFrom.extension?.map { x -> extensionConverter.to(x) }.orEmpty(),
            status = objFrom.status?.decoded ?: "current",
            mode = objFrom.mode?.decoded,
            code = objFrom.code?.let { ListItemCodeableConcept(codeableConceptConverter.to(it)) },
            entry = objFrom.entry.orEmpty().mapNotNull { it.item?.let(referenceConverter::to) },
            extensionEntry = objFrom.extensionEntry?.extension.orEmpty().map { x -> extensionConverter.to(x) }
        )
}
