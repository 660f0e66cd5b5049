package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import java.io.Serializable

/**
 * Current supported attributes are name, qualification, practice address, contact data and extension attributes.
 */
data class Practitioner(
    override val localIdentifier: String = "NONE",
    override val identifier: String = "NONE",
    override val meta: Meta? = null,
    val name: HumanName? = null,
    val qualification: QualificationCode? = null,
    val address: Address? = null,
    val telecom: List<ContactPoint> = emptyList(),
    val identifiers: List<Identifier> = emptyList(),
    val extension: List<Extension> = emptyList(),
    val active: Boolean = true,
    override val serverFlag: ServerFlag = ServerFlag.Empty
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider, Serializable {

    /**
     * create is for records made on the device: identifier stays "NONE" and the flag marks the
     * record as Preparing, not yet on the server.
     */
    companion object {
        fun create(
            localIdentifier: String,
            name: HumanName? = null,
            qualification: QualificationCode? = null,
            address: Address? = null,
            telecom: List<ContactPoint> = emptyList(),
            identifiers: List<Identifier> = emptyList(),
            extension: List<Extension> = emptyList()
        ): Practitioner = Practitioner(
            localIdentifier = localIdentifier,
            name = name,
            qualification = qualification,
            address = address,
            telecom = telecom,
            identifiers = identifiers,
            extension = extension,
            serverFlag = ServerFlag.Preparing
        )
    }

    /**
     * is has a messaging gateway (KV Connect)
     */
    val isKvConnected: Boolean
        get() = extension.any { it.url == Extension.Urls.PRACTITIONER_KVCONNECT.value }

    /**
     * Returns the first KV Connect extension, or null when there is none. messageCount reads the
     * same entry.
     */
    val kvConnect: Extension?
        get() = extension.firstOrNull { it.url == Extension.Urls.PRACTITIONER_KVCONNECT.value }

    /**
     * returns the required KV-Connection attachment threshold a GP can accept per single message.
     * Defaults to 0.
     */
    val messageCount: Int
        get() = extension.firstOrNull { it.url == Extension.Urls.PRACTITIONER_KVCONNECT.value }
            ?.valuePositiveInt ?: 0

    /**
     * is has same concern like KVConnect
     */
    val isGdtConnected: Boolean
        get() = extension.any { it.url == Extension.Urls.PRACTITIONER_GDT.value }

    /**
     * retrieves organization assigned with
     *
     * @param uriReferencePrefix sets the absolute URI identifier as substring control
     *
     * @return a organization identifier or null
     */
    fun getOrganizationId(uriReferencePrefix: String): String? =
        extension.firstOrNull { it.url == Extension.Urls.PRACTITIONER_ORGANIZATION.value }?.valueReference?.reference
            ?.substringAfter(uriReferencePrefix, "NONE")

    /**
     * requires a qualification, a name and an address with a city
     */
    val isValid: Boolean
        get() = qualification != null && name != null && address?.city != null // @todo more specific type ?

    /**
     * Add a relation to it's organization entry
     *
     * @param organization organization entry to connect
     * @param uriReferencePrefix sets the required Reference absolute URI identifier
     *
     * @return copy implementation of this practitioner
     */
    fun setOrganization(
        organization: Organization,
        uriReferencePrefix: String
    ): Practitioner {

        // The organization link is appended. An earlier organization extension is removed, as
        // getOrganizationId reads only the first match in list order.
        val extension = extension.toMutableList().apply {
            removeAll { it.url == Extension.Urls.PRACTITIONER_ORGANIZATION.value }
            add(
                Extension(
                    url = Extension.Urls.PRACTITIONER_ORGANIZATION.value,
                    valueReference = Reference(
                        reference = "$uriReferencePrefix${organization.provideIdentifier()}"
                    )
                )
            )
        }.toList()

        // The practitioner's own address wins. The organization's address is used only when this
        // one is null.
        return copy(address = address ?: organization.address, extension = extension)
    }
}
