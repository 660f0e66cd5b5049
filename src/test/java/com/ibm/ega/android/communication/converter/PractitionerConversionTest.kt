/*
 * Checks Practitioner conversion and field-level encryption together. An item goes through
 * PractitionerConverter to its DTO and is sealed by an EncryptionFacade with meta information made
 * for the test key pair. It is then opened again, with its signature checked against the Test
 * environment's certificate service, and converted back to an equal item. Decryption must return a
 * Left when the meta information carries another key's signature. A DTO holding only an id, a
 * revision, meta and identifiers must read back with defaults and every identifier.
 */
package com.ibm.ega.android.communication.converter

import arrow.core.Either
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.android.communication.models.items.Address
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.ContactPoint
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Identifier
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.QualificationCode
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import javax.crypto.KeyGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A practitioner goes through the converters to its DTO, is encrypted field by field the way the data sources
 * send it, and comes back through signature check, decryption and the converters unchanged.
 */
@RunWith(RobolectricTestRunner::class)
class PractitionerConversionTest {

    private val codeableConceptConverter = CodeableConceptConverter(CodingConverter())
    /**
     * Passed to PractitionerConverter and used there for the DTO's meta information.
     */
    private val metaConverter = MetaConverter(ContentProviderDetailsConverter(), SecurityModelConverter())
    private val converter = PractitionerConverter(
        AddressConverter(),
        ContactPointConverter(),
        HumanNameConverter(),
        IdentifierConverter(codeableConceptConverter),
        metaConverter,
        QualificationCodeConverter(codeableConceptConverter),
        ExtensionConverter(
            CodingConverter(),
            PeriodConverter(),
            ReferenceConverter(),
            TimingConverter(
                codeableConceptConverter,
                RepeatConverter(DayOfWeekConverter(), PeriodUnitConverter(), PeriodUnitPlainConverter())
            )
        )
    )
    /**
     * One facade and one key pair serve every step of a test, so anything sealed here can be
     * opened here.
     */
    private val facade = EncryptionFacade()
    private val keyPair = EncryptionKeyFactory.Creator.create().generateKey(2048).let { EgaKeyPair(it.private, it.public) }

    /**
     * Every field is set, with two given names, two contact points and one LANR identifier, so the
     * equality at the end covers the whole item.
     */
    private val practitioner = Practitioner(
        name = HumanName(family = "Wagner", given = listOf("Anna", "Maria"), prefix = listOf("Dr."), text = "Dr. Anna Wagner"),
        qualification = QualificationCode(
            CodeableConceptItem(listOf(Coding("http://fhir.de/ValueSet/kbv/s-bar2-arztnrfachgruppe", "01", null, "Allgemeinmedizin")), "Allgemeinmedizin")
        ),
        address = Address(listOf("Hauptstraße 5"), "Köln", "50667", "DE"),
        telecom = listOf(ContactPoint("EMAIL", "praxis@example.org"), ContactPoint("PHONE", "0221 123456")),
        identifiers = listOf(Identifier(Identifier.SYSTEM_PRACTITIONER_LANR, "123456601", null))
    )

    /**
     * Each call makes meta information with its own new 256-bit AES key, sealed and signed for
     * `keyPair` through the facade.
     */
    private fun newMetaDto(): MetaDTO = MetaDTOFactory.default.createDto(
        MetaDTO.MetaDTOVersion.default, facade, keyPair, KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
    )

    @Test
    fun practitionerSurvivesConversionAndEncryption() {
        // `from` wraps text such as the family name in base64 values, while the contact point
        // system stays a plain string.
        val plainDto = converter.from(practitioner)
        assertEquals("Wagner", plainDto.name!!.single().family!!.decoded)
        assertEquals("EMAIL", plainDto.telecom!!.first().system)

        val metaDto = newMetaDto()
        // Sealing returns an Either; casting to Right fails the test if sealing returns a Left.
        val encrypted = (facade.encrypt(plainDto, metaDto, keyPair, MetaDTOFactory.default) as Either.Right).value
        // These sealed fields must differ from their plain values: family name, contact value and
        // qualification text.
        assertNotEquals(plainDto.name!!.single().family, encrypted.name!!.single().family)
        assertNotEquals(plainDto.telecom!!.first().value, encrypted.telecom!!.first().value)
        assertNotEquals(plainDto.qualification!!.single().code!!.text, encrypted.qualification!!.single().code!!.text)
        // Plain fields stay readable for the server.
        assertEquals("EMAIL", encrypted.telecom!!.first().system)
        assertEquals(Identifier.SYSTEM_PRACTITIONER_LANR, encrypted.identifier!!.single().system)

        // The facade checks the signature through the Test environment's certificate service
        // before it opens the fields.
        val decrypted = facade.decrypt(encrypted, metaDto, keyPair, certificateService = CertificateService(Environment.Test))
        val back = converter.to((decrypted as Either.Right).value)

        // A full equality shows that conversion and sealing together lose nothing.
        assertEquals(practitioner, back)
    }

    @Test
    fun decryptionRefusesAForeignSignature() {
        val metaDto = newMetaDto()
        val encrypted = (facade.encrypt(converter.from(practitioner), metaDto, keyPair, MetaDTOFactory.default) as Either.Right).value
        // Only `signedSymKey` is taken from other meta information, which was made with a
        // different AES key under the same key pair, so the signature no longer matches this
        // meta's key.
        val foreignSigned = metaDto.copy(
            securityModel = metaDto.securityModel.copy(signedSymKey = newMetaDto().securityModel.signedSymKey)
        )

        // The rejection comes back as a Left value, not as a thrown exception.
        val result = facade.decrypt(encrypted, foreignSigned, keyPair, certificateService = CertificateService(Environment.Test))

        assertTrue(result is Either.Left)
    }

    @Test
    fun readingBackFillsDefaultsAndKeepsEveryIdentifier() {
        // Only id, revision, meta and identifiers are set; a BTMNR identifier is added after the
        // fixture's LANR one.
        val dto = PractitionerDTO(
            id = "p-7",
            revision = "3",
            metaInformation = newMetaDto(),
            identifier = practitioner.identifiers.map { IdentifierConverter(codeableConceptConverter).from(it) } +
                IdentifierConverter(codeableConceptConverter).from(Identifier(Identifier.SYSTEM_PRACTITIONER_BTMNR, "9", null))
        )

        val item = converter.to(dto)

        // Both the server identifier and the local identifier are taken from the DTO's id.
        assertEquals("p-7", item.identifier)
        assertEquals("p-7", item.localIdentifier)
        assertEquals(practitioner.identifiers + Identifier(Identifier.SYSTEM_PRACTITIONER_BTMNR, "9", null), item.identifiers)
        // The DTO's revision "3" ends up in the item's server flag.
        assertEquals("3", item.serverFlag.revisionId())
        // Absent fields read back with defaults: `active` becomes true and `telecom` an empty
        // list.
        assertTrue(item.active)
        assertEquals(emptyList<ContactPoint>(), item.telecom)
    }
}
