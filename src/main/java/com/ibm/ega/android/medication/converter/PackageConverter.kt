/*
 * Converts a medication package between its domain model and PackageDTO. The optional container
 * concept goes through CodeableConceptConverter and each content entry through ContentConverter,
 * keeping list order.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.medication.models.medication.dto.PackageDTO

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stateless apart from its two injected converters; the domain Package class is written with its
 * full name each time.
 */
@Singleton
class PackageConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val contentConverter: ContentConverter
) : ModelConverter<PackageDTO, com.ibm.ega.android.medication.models.medication.item.Package> {

    /**
     * Maps [com.ibm.ega.android.medication.models.medication.item.Package] to [PackageDTO].
     * @param objOf packageInfo
     * @return PackageDTO
     */
    override fun from(objOf: com.ibm.ega.android.medication.models.medication.item.Package): PackageDTO =
        PackageDTO(
            container = objOf.container?.let { codeableConceptConverter.from(it) },
            content = objOf.content.map { contentConverter.from(it) }
        )

    /**
     * Maps [PackageDTO] to [com.ibm.ega.android.medication.models.medication.item.Package].
     * @param objFrom packageInfo
     * @return [com.ibm.ega.android.medication.models.medication.item.Package]
     */
    override fun to(objFrom: PackageDTO): com.ibm.ega.android.medication.models.medication.item.Package =
        com.ibm.ega.android.medication.models.medication.item.Package(
            container = objFrom.container?.let { codeableConceptConverter.to(it) },
            content = objFrom.content?.map {
                // A DTO with no content list maps to an empty list, so the domain content is never
                // null; that is also what from expects when it maps the list directly.
                contentConverter.to(it)
            } ?: emptyList()
        )
}
