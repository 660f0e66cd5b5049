/*
 * Builds medication interaction requests, turns interaction responses into domain models, and
 * supplies hybrid encryption helpers for that exchange. symmetricEncryption creates a fresh
 * AES-GCM cipher, and extractPublicKey reads a public key from a PEM certificate. encrypt uses
 * both: the JSON is encrypted with the AES key, and that key is wrapped with the public key into
 * one EncryptionWrappedDTO. decrypt only works with the same SymmetricAESEncryptionGCM instance,
 * so callers must keep it between the two calls. toItem merges several response DTOs, dropping
 * duplicates, then maps each interaction to a pair of interactors and its severity.
 */
package com.ibm.ega.android.medication.data.repositories.interaction

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.medication.models.medication.dto.interactions.EncryptionWrappedDTO
import com.ibm.ega.android.medication.models.medication.dto.interactions.InteractionSeverityInformationDTO
import com.ibm.ega.android.medication.models.medication.dto.interactions.InteractorsDescriptionDTO
import com.ibm.ega.android.medication.models.medication.dto.interactions.MedicationIdentifierDTO
import com.ibm.ega.android.medication.models.medication.dto.interactions.MedicationInteractionDTO
import com.ibm.ega.android.medication.models.medication.dto.interactions.MedicationInteractionRequestDTO
import com.ibm.ega.android.medication.models.medication.dto.interactions.MedicationInteractionsDTO
import com.ibm.ega.android.medication.models.medication.item.interaction.InteractionItemType
import com.ibm.ega.android.medication.models.medication.item.interaction.InteractionSeverityInformation
import com.ibm.ega.android.medication.models.medication.item.interaction.InteractionSeverityLevel
import com.ibm.ega.android.medication.models.medication.item.interaction.MedicationInteraction
import com.ibm.ega.android.medication.models.medication.item.interaction.MedicationInteractionItem
import com.ibm.ega.android.medication.models.medication.item.interaction.MedicationInteractions
import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor
import com.ibm.ega.encryption.engine.symmetric.SymmetricAESEncryptionGCM

import java.security.PublicKey
import java.security.cert.CertificateFactory

import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.inject.Inject
import javax.inject.Singleton

import org.threeten.bp.ZonedDateTime

@Singleton
class InteractionNetworkDataSourceTransformer @Inject constructor() {
    /**
     * The raw bytes of the AES key are encrypted with the public key, so only the holder of the
     * matching private key can recover the AES key.
     */
    private fun wrapKey(symKey: SecretKey, pubKey: PublicKey): ByteArray {
        val asymmetricKeyEncryption = AsymmetricKeyEncryptor(pubKey)
        return asymmetricKeyEncryption.encrypt(symKey.encoded)
    }

    /**
     * Base64-decodes the payload, decrypts it with enc's key and decodes the bytes as UTF-8;
     * dto.medicationsKey is not read, so enc must hold the key that encrypted the payload.
     */
    fun decrypt(dto: EncryptionWrappedDTO, enc: SymmetricAESEncryptionGCM): String {
        return enc.decrypt(Base64Value(dto.payload).byteArray).decodeToString()
    }

    /**
     * The JSON's UTF-8 bytes are encrypted with enc's own key, and that same key is then wrapped
     * for pubKey; both results are Base64-encoded strings.
     */
    fun encrypt(json: String, pubKey: PublicKey, enc: SymmetricAESEncryptionGCM): EncryptionWrappedDTO {
        val encryptedJson = enc.encrypt(json.toByteArray())
        val encryptedKey = wrapKey(enc.key, pubKey)

        return EncryptionWrappedDTO(
            medicationsKey = Base64Value.from(encryptedKey).encoded,
            payload = Base64Value.from(encryptedJson).encoded
        )
    }

    /**
     * Parses pemString as an X.509 certificate and returns the key inside it; input that is not a
     * certificate makes generateCertificate throw a CertificateException.
     */
    fun extractPublicKey(pemString: String): PublicKey {
        val factory = CertificateFactory.getInstance("X.509")
        return factory.generateCertificate(pemString.byteInputStream()).publicKey
    }

    /**
     * Each call generates a new random AES key with the provider's default size and uses a 128-bit
     * GCM tag, so two calls never share a key.
     */
    fun symmetricEncryption(): SymmetricAESEncryptionGCM {
        val keyGen = KeyGenerator.getInstance("AES")
        val key = keyGen.generateKey()
        return SymmetricAESEncryptionGCM(key, SymmetricAESEncryptionGCM.GCMTagLength.LENGTH_128_BIT)
    }

    /**
     * Every id becomes an identifier of type "pzn", in the set's iteration order; because the
     * input is a Set, the request has no duplicate ids.
     */
    fun toDto(ids: Set<String>): MedicationInteractionRequestDTO = MedicationInteractionRequestDTO(
        ids.map {
            MedicationIdentifierDTO(idType = "pzn", idValue = it)
        }
    )

    /**
     * One timestamp is taken before mapping, so all interactions share the same lastUpdated value;
     * if a step throws, the whole call fails and no partial result is returned.
     */
    fun toItem(ids: Set<String>, sources: List<MedicationInteractionsDTO>): MedicationInteractions {
        val now = ZonedDateTime.now()
        val mergedDTOs = mergeDtos(sources)
        return MedicationInteractions(
            ids = ids,
            lastUpdated = now,
            interactions = mergedDTOs.interactions.map { interaction ->
                val (firstItem, secondItem) = toInteractionPair(interaction.interactorsDescription)

                // Throws NoSuchElementException when no merged severity entry has this severityId;
                // if several entries match, the first one in merged order is used.
                val severityInfo = mergedDTOs.severityInformation.first {
                    it.severityId == interaction.interactionDescription.severityId
                }

                MedicationInteraction(firstItem, secondItem, toSeverityInformation(severityInfo))

            }
        )
    }

    /**
     * Interactors are collected in the fixed order drug1, drug2, drug, food, gene, and the result
     * must hold exactly two. Examples: drug1 and drug2 give (drug1, drug2); drug and gene give
     * (drug, gene); drug alone, or three set fields, throws.
     */
    private fun toInteractionPair(interaction: InteractorsDescriptionDTO): Pair<MedicationInteractionItem, MedicationInteractionItem> {
        val result = mutableListOf<MedicationInteractionItem>()

        interaction.drug1?.let {
            result.add(MedicationInteractionItem(it.productId, it.productName, InteractionItemType.DRUG))
        }

        interaction.drug2?.let {
            result.add(MedicationInteractionItem(it.productId, it.productName, InteractionItemType.DRUG))
        }

        interaction.drug?.let {
            result.add(MedicationInteractionItem(it.productId, it.productName, InteractionItemType.DRUG))
        }

        interaction.food?.let {
            // A food has no separate id, so its name serves as both the id and the display name.
            result.add(MedicationInteractionItem(it.foodName, it.foodName, InteractionItemType.FOOD))
        }

        interaction.gene?.let {
            result.add(MedicationInteractionItem(it.geneSymbol, it.phenotypeDescription, InteractionItemType.GENE))
        }

        // Any count other than two throws, and that failure ends the enclosing toItem call.
        return if (result.size == 2)
            result[0] to result[1]
        else
            throw RuntimeException("Wrong interaction count")
    }

    private fun toSeverityInformation(desc: InteractionSeverityInformationDTO) = InteractionSeverityInformation(
        level = InteractionSeverityLevel.forId(desc.severityId),
        nameForPatient = desc.severityNameForPatient,
        nameForHealthcareProfessional = desc.severityNameForHealthcareProfessional,
        descriptionForPatient = desc.severityDescriptionForPatient,
        descriptionForHealthcareProfessional = desc.severityDescriptionForHealthcareProfessional
    )

    /**
     * Lists are joined in source order, and distinct keeps the first of any elements that are
     * equal by equals. For example, the same interaction returned by two sources appears once.
     */
    private fun mergeDtos(dtos: List<MedicationInteractionsDTO>): MedicationInteractionsDTO {

        val interactions = mutableListOf<MedicationInteractionDTO>().apply {
            dtos.forEach {
                addAll(it.interactions)
            }
        }.distinct()

        val interactionsInformationDTO = mutableListOf<InteractionSeverityInformationDTO>().apply {
            dtos.forEach {
                addAll(it.severityInformation)
            }
        }.distinct()

        return MedicationInteractionsDTO(interactions, interactionsInformationDTO)
    }
}
