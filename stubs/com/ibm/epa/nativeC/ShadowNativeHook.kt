// Replacement for the ePA native library (native-lib) behind com.ibm.epa.nativeC.NativeHook, which
// cannot be had: a Robolectric shadow of NativeHook's native methods, registered in
// src/test/resources/robolectric.properties. It keeps the patient record itself (documents,
// permissions, the event log, devices, coded values, notification settings and e-mail) and is a
// plain stand-in for the login, PACE and secure-messaging crypto (see PlainCardCrypto) and for the
// signature service (which refuses devices the record doesn't know).
package com.ibm.epa.nativeC

import android.net.ConnectivityManager
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.ibm.epa.client.model.error.AuthenticationException
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.error.DeviceUnknownException
import com.ibm.epa.client.model.error.ValidationException
import com.ibm.epa.internal.authentication.secure.ConfigurationStorageService
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.UUID

@Implements(NativeHook::class)
class ShadowNativeHook {

    private val json = ObjectMapper()
    private val random = SecureRandom()

    // access gateway and device settings
    private var fqdn = "epa.aktensystem.example"
    private var port = 443
    private var defaultDeviceName = "Android"
    private val settings = HashMap<String, String>()
    private val userData = HashMap<String, ByteArray>()
    private var configuration: ConfigurationStorageService? = null

    // login state
    private var certificate: ByteArray? = null
    private var recordId: String? = null
    private var homeCommunityId: String? = null
    private var pendingChallenge: ByteArray? = null
    private var loginStep = 0
    private var loggedIn = false
    private val deviceId = UUID.randomUUID().toString()

    // PACE and secure messaging
    private var can = ""
    private var sendSequenceCounter = 0L
    private val ownFirstKey = randomHex(64)
    private val ownSecondKey = randomHex(64)

    // the record
    private val documents = LinkedHashMap<String, ObjectNode>()
    private val contents = HashMap<String, ByteArray>()
    private val submissionSets = ArrayList<ObjectNode>()
    private val permissions = ArrayList<ObjectNode>()
    private val events = ArrayList<ObjectNode>()
    private val devices = ArrayList<ObjectNode>()
    private val notificationChannels = ArrayList<String>()
    private var permissionChallenge: String? = null
    // each use of the signature service (ALVI login, permission signed by it), by time
    private val signatureServiceAccesses = ArrayList<String>()

    // --- start -------------------------------------------------------------------------------

    @Implementation
    fun initJavaClassesNative() {}

    @Implementation
    fun initCAresLibNative(connectivityManager: ConnectivityManager?) {}

    @Implementation
    fun initWithConfigurationNative(config: ByteArray?, configService: ConfigurationStorageService?) {
        configuration = configService
    }

    @Implementation
    fun getCPPDependenciesNative(): String =
        """[{"title":"native-lib stand-in","version":"1.0","license":"Apache-2.0"}]"""

    // --- login --------------------------------------------------------------------------------

    @Implementation
    fun getAuthChallengeNative(uaData: String, ownPublicKeyName: String?, vauPublicKeyName: String?): String {
        certificate = decode(uaData)
        recordId = ownPublicKeyName
        homeCommunityId = vauPublicKeyName
        loginStep = 1
        return newChallenge()
    }

    @Implementation
    fun authenticateAndAuthorizeNative(caller: String) {
        checkSignature(caller, 1)
        loginStep = 2
    }

    @Implementation
    fun getSgdChallengeNative(): String {
        if (loginStep != 2) throw AuthenticationException("No authenticated login in progress")
        return newChallenge()
    }

    @Implementation
    fun deriveKeysAndGetVAUChallengeNative(decodedUaPayload: String): String {
        checkSignature(decodedUaPayload, 2)
        loginStep = 3
        return newChallenge()
    }

    @Implementation
    fun finishLogInWithSignedVAUChallengeNative(vauSignedPayload: String): String {
        checkSignature(vauSignedPayload, 3)
        loginStep = 0
        loggedIn = true
        if (devices.none { it.get("deviceId").asText() == deviceId }) {
            devices.add(json.createObjectNode().put("deviceId", deviceId).put("name", defaultDeviceName)
                .put("state", "ACTIVATED").put("added", now()).put("lastUsed", now()))
        }
        log("AUTHENTICATION_INSURANT__LOGIN_CREATE_TOKEN", recordId, null)
        return ""
    }

    @Implementation
    fun logInWithSignatureServiceNative(authHeader: String?, requestedTokenType: Int, format: String?,
                                        confirmationMethod: String?, certificationChallenge: String?,
                                        recordId: String?): String {
        // only a device the record knows (one that logged in with the card) may log in through the
        // signature service; the SDK hands this error to the UI as it is
        if (devices.none { it.path("deviceId").asText() == deviceId }) throw DeviceUnknownException("device_unknown")
        // the SDK passes the signature service's token as confirmationMethod and a represented record as
        // certificationChallenge (none for the insurant's own record, known from the device's card login)
        return signatureServiceLogIn(certificationChallenge ?: this.recordId, confirmationMethod)
            .also { signatureServiceAccesses.add(now()) }
    }

    @Implementation
    fun logInWithKeyPairNative(pemEncodedCertificate: String?, vauCertBytes: String?, deviceId: String?,
                               code: String?, recordId: String?): String = signatureServiceLogIn(recordId, code)

    @Implementation
    fun isValidNative(): Boolean = loggedIn

    @Implementation
    fun logOutNative() {
        if (loggedIn) log("AUTHENTICATION_INSURANT__LOGOUT_TOKEN", recordId, null)
        loggedIn = false
        loginStep = 0
    }

    @Implementation
    fun logOutWithReasonAuthenticationErrorNative(reason: String?) = logOutNative()

    @Implementation
    fun logOutWithReasonInternalErrorNative(reason: String?) = logOutNative()

    @Implementation
    fun checkPinQualityNative(pin: String): Boolean =
        pin.all { it.isDigit() } && pin.toSet().size > 1 &&
            pin.zipWithNext().any { (a, b) -> b - a != 1 } && pin.zipWithNext().any { (a, b) -> a - b != 1 }

    // --- PACE and secure messaging (plain stand-in) --------------------------------------------

    @Implementation
    fun initProtocolNative(protocolName: String?) {}

    @Implementation
    fun getOwnFirstPublicKeyNative(): String = ownFirstKey

    @Implementation
    fun getOwnSecondPublicKeyNative(): String = ownSecondKey

    @Implementation
    fun setCanPasswordNative(can: String) {
        this.can = can
    }

    @Implementation
    fun setPeerEncryptedNonceNative(nonce: String?) {}

    @Implementation
    fun setPeerFirstPublicKeyNative(key: String?) {}

    @Implementation
    fun setPeerSecondPublicKeyNative(key: String?) {}

    @Implementation
    fun createSecureMessagingClientNative() {
        sendSequenceCounter = 0
    }

    @Implementation
    fun increaseNonceNative() {
        sendSequenceCounter++
    }

    @Implementation
    fun getCurrentNonceNative(): String = "%032X".format(sendSequenceCounter)

    @Implementation
    fun encryptMessageNative(plainText: String): String = plainText

    @Implementation
    fun decryptMessageNative(cipherText: String): String = cipherText

    @Implementation
    fun generateMessageAuthenticationCodeNative(message: String): String = PlainCardCrypto.mac(can, message.uppercase())

    // --- documents ------------------------------------------------------------------------------

    @Implementation
    fun metadataForDocumentUploadNative(fileName: String?, code: String?): String {
        val metadata = newMetadata(fileName)
        metadata.put("mimeType", code ?: mimeTypeOf(fileName))
        metadata.set<JsonNode>("formatCode", codedValue("urn:ihe:iti:xds:2017:mimeTypeSufficient", "FORMAT_CODES"))
        return metadata.toString()
    }

    @Implementation
    fun metadataForStructuredUploadNative(caller: String?, xmlDoc: String?, code: String?): String {
        val metadata = newMetadata(caller)
        metadata.put("mimeType", "application/xml")
        metadata.set<JsonNode>("formatCode", codedValue(xmlDoc ?: "", code ?: "FORMAT_CODES"))
        return metadata.toString()
    }

    @Implementation
    fun uploadDocumentsNative(uris: List<String>, data: List<ByteArray>) {
        checkLoggedIn()
        val uploaded = uris.zip(data).map { (metadataJson, bytes) ->
            val metadata = json.readTree(metadataJson) as ObjectNode
            val uniqueId = metadata.path("uniqueId").textOrNull() ?: "2.25." + UUID.randomUUID().mostSignificantBits.toULong()
            metadata.put("uniqueId", uniqueId)
            metadata.put("entryUUID", "urn:uuid:" + UUID.randomUUID())
            metadata.put("size", bytes.size.toLong())
            metadata.put("hash", PlainCardCrypto.toHex(PlainCardCrypto.sha256(bytes)))
            metadata.put("homeCommunityId", homeCommunityId)
            metadata.put("patientId", recordId)
            if (metadata.path("creationTime").isNull || metadata.path("creationTime").isMissingNode) metadata.put("creationTime", now())
            documents[uniqueId] = metadata
            contents[uniqueId] = bytes
            metadata
        }
        submissionSets.add(json.createObjectNode().put("entryUUID", "urn:uuid:" + UUID.randomUUID())
            .put("uniqueId", "2.25." + UUID.randomUUID().leastSignificantBits.toULong())
            .put("submissionTime", now()).put("patientId", recordId).put("homeCommunityId", homeCommunityId)
            .set<ObjectNode>("documents", json.valueToTree(uploaded)))
        log("DOCUMENT_MANAGEMENT_INSURANT__PROVIDE_AND_REGISTER_DOCUMENT_SET", recordId, uploaded)
    }

    @Implementation
    fun searchForDocumentsNative(queryString: String): List<String> {
        checkLoggedIn()
        val query = json.readTree(queryString)
        val formatCodes = query.path("formatCode").map { it.path("code").asText() }
        val found = documents.values.filter { metadata ->
            formatCodes.isEmpty() || metadata.path("formatCode").path("code").asText() in formatCodes
        }
        log("DOCUMENT_MANAGEMENT_INSURANT__REGISTRY_STORED_QUERY", recordId, null)
        return found.map { it.toString() }
    }

    @Implementation
    fun searchForSubmissionSetsNative(queryString: String): List<String> {
        checkLoggedIn()
        val query = json.readTree(queryString)
        val entryUUIDs = query.path("entryUUID").map { it.asText() }
        log("DOCUMENT_MANAGEMENT_INSURANT__REGISTRY_STORED_QUERY", recordId, null)
        return submissionSets.filter { entryUUIDs.isEmpty() || it.path("entryUUID").asText() in entryUUIDs }
            .map { it.toString() }
    }

    @Implementation
    fun downloadDocumentsNative(uris: List<String>): List<ByteArray> {
        checkLoggedIn()
        val found = uris.map { contents[it] ?: throw ClientErrorException("No document $it in the record") }
        log("DOCUMENT_MANAGEMENT_INSURANT__RETRIEVE_DOCUMENT_SET", recordId, uris.mapNotNull { documents[it] })
        return found
    }

    @Implementation
    fun deleteDocumentsNative(uris: List<String>) {
        checkLoggedIn()
        val removed = uris.mapNotNull { documents.remove(it)?.also { _ -> contents.remove(it) } }
        log("DOCUMENT_MANAGEMENT_INSURANT__REMOVE_DOCUMENTS", recordId, removed)
    }

    // --- coded values ---------------------------------------------------------------------------

    @Implementation
    fun allValuesNative(key: String): List<String> = (CODES[key] ?: emptyMap()).keys.map { codedValue(it, key).toString() }

    @Implementation
    fun recommendedValuesNative(key: String): List<String> = allValuesNative(key).take(RECOMMENDED)

    @Implementation
    fun recommendedFormatCodesForMimeTypeNative(mimeType: String?): List<String> =
        listOf(codedValue("urn:ihe:iti:xds:2017:mimeTypeSufficient", "FORMAT_CODES").toString())

    @Implementation
    fun getValueFromCodeNative(code: String?, codeSystem: String): String {
        if (code == null || CODES[codeSystem]?.containsKey(code) != true) {
            throw ClientErrorException("Unknown code $code in $codeSystem")
        }
        return codedValue(code, codeSystem).toString()
    }

    @Implementation
    fun getCodeFromEventTypeNative(eventType: String): String = EVENT_CODES[eventType] ?: eventType

    @Implementation
    fun getDisplayNameFromEventTypeNative(eventType: String): String =
        eventType.substringAfter("__").replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }

    // --- permissions ----------------------------------------------------------------------------

    @Implementation
    fun queryPermissionsJsonNative(): List<String> {
        checkLoggedIn()
        log("AUTHORIZATION_MANAGEMENT_INSURANT__GET_AUTHORIZATION_LIST", recordId, null)
        return permissions.map { it.toString() }
    }

    @Implementation
    fun addPermissionNative(certificate: String, permission: String?, resource: String?) = grant(certificate, permission)

    @Implementation
    fun addPermissionWithKeyPairNative(pem: String, localPermissions: String?, json: String?, signatureHeader: String?) =
        grant(pem, localPermissions)

    @Implementation
    fun addPermissionWithSignatureServiceNative(certificate: String, permission: String?, seconds: Int,
                                                resource: String?, signature: String?) =
        grant(certificate, permission).also { signatureServiceAccesses.add(now()) }

    @Implementation
    fun replacePermissionNative(certificate: String, permission: String?, resource: String?) = replace(certificate)

    @Implementation
    fun replacePermissionWithKeyPairNative(pem: String, localPermissions: String?, json: String?, signatureHeader: String?) =
        replace(pem)

    @Implementation
    fun replacePermissionWithSignatureServiceNative(certificate: String, permission: String?, seconds: Int,
                                                    resource: String?, signature: String?) =
        replace(certificate).also { signatureServiceAccesses.add(now()) }

    @Implementation
    fun replacePermissionWithoutSigningNative(jsonEncodedOperations: String) = replace(jsonEncodedOperations)

    @Implementation
    fun revokePermissionNative(certificate: String) {
        checkLoggedIn()
        val id = json.readTree(certificate).path("policyDocumentUniqueId").asText()
        if (!permissions.removeIf { it.path("policyDocumentUniqueId").asText() == id }) {
            throw ClientErrorException("No permission $id in the record")
        }
        log("AUTHORIZATION_MANAGEMENT_INSURANT__DELETE_AUTHORIZATION_KEY", id, null)
    }

    @Implementation
    fun getPermissionSgdChallengeNative(): String {
        checkLoggedIn()
        return Base64.getEncoder().encodeToString(ByteArray(32).also { random.nextBytes(it) }).also { permissionChallenge = it }
    }

    @Implementation
    fun initPermissionSignerNative() {
        if (permissionChallenge == null) throw ClientErrorException("No permission challenge requested")
    }

    @Implementation
    fun queryDirectoryServiceNative(query: String): List<String> {
        checkLoggedIn()
        val asked = json.readTree(query)
        fun matches(field: String, value: String) = asked.path(field).textOrNull()?.let { value.lowercase().contains(it.lowercase()) } ?: true
        return DIRECTORY.filter { (_, commonName, _, postalCode, city) ->
            matches("name", commonName) && matches("postalCode", postalCode) && matches("localityName", city)
        }.map { (id, commonName, street, postalCode, city) ->
            json.createObjectNode().put("telematikId", id).put("commonName", commonName).put("displayName", commonName)
                .put("streetAddress", street).put("postalCode", postalCode).put("localityName", city)
                .set<ObjectNode>("certificates", json.createArrayNode()).toString()
        }
    }

    // --- events ---------------------------------------------------------------------------------

    @Implementation
    fun queryEventNative(sinceSeconds: Long?, eventCodes: List<String>?): List<String> {
        checkLoggedIn()
        log("AUTHENTICATION_INSURANT__GET_AUDIT_EVENTS", recordId, null)
        return events.filter { event ->
            (sinceSeconds == null || Instant.parse(event.path("datetime").asText()).toEpochMilli() >= sinceSeconds) &&
                (eventCodes == null || event.path("type").asText() in eventCodes)
        }.map { it.toString() }
    }

    @Implementation
    fun queryEventAsXmlNative(sinceSeconds: Long?, eventCodes: List<String>?): String =
        queryEventNative(sinceSeconds, eventCodes).joinToString("", "<events>", "</events>") { event ->
            "<event>" + java.net.URLEncoder.encode(event, "UTF-8") + "</event>"
        }

    @Implementation
    fun parseXmlNative(xml: String): List<String> =
        Regex("<event>(.*?)</event>").findAll(xml).map { java.net.URLDecoder.decode(it.groupValues[1], "UTF-8") }.toList()

    @Implementation
    fun querySignatureServiceAccessStatisticsNative(caller: String?, count: Int, resource: String?, certificate: String?): String {
        if (certificate.isNullOrEmpty()) throw AuthenticationException("No signature service token")
        return json.writeValueAsString(signatureServiceAccesses.map { json.createObjectNode().put("timestamp", it) })
    }

    // --- devices --------------------------------------------------------------------------------

    @Implementation
    fun getAllNative(): List<String> {
        checkLoggedIn()
        return devices.map { it.toString() }
    }

    @Implementation
    fun renameNative(fromUri: String, toUri: String) {
        device(fromUri).put("name", toUri)
        log("AUTHORIZATION_MANAGEMENT_INSURANT__DEVICE_MANAGEMENT", fromUri, null)
    }

    @Implementation
    fun lockNative(key: String) {
        device(key).put("state", "LOCKED")
        log("AUTHORIZATION_MANAGEMENT_INSURANT__DEVICE_MANAGEMENT", key, null)
    }

    @Implementation
    fun unlockNative(key: String) {
        device(key).put("state", "ACTIVATED")
        log("AUTHORIZATION_MANAGEMENT_INSURANT__DEVICE_MANAGEMENT", key, null)
    }

    @Implementation
    fun removeNative(key: String) {
        devices.remove(device(key))
        log("AUTHORIZATION_MANAGEMENT_INSURANT__DEVICE_MANAGEMENT", key, null)
    }

    // --- notification channel (e-mail) ------------------------------------------------------------

    @Implementation
    fun getNotificationInfoNative(): List<String> {
        checkLoggedIn()
        // the addresses the insurant confirmed since (the insurer's data verification) are the record's active one
        generateSequence { confirmedEmails.poll() }.forEach { email ->
            notificationChannels.removeIf { json.readTree(it).path("emailAddress").asText() == email }
            notificationChannels.add(json.createObjectNode().put("state", "ACTIVATED").put("emailAddress", email).toString())
        }
        return notificationChannels.toList()
    }

    @Implementation
    fun setNotificationInfoNative(channel: String) {
        checkLoggedIn()
        val email = channel.trim()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw ValidationException("Not an e-mail address: $channel")
        // the active address stays until the new one is confirmed; a new address replaces one still pending
        notificationChannels.removeIf { json.readTree(it).path("state").asText() != "ACTIVATED" }
        notificationChannels.add(json.createObjectNode().put("state", "ACTIVATION_PENDING").put("emailAddress", email).toString())
        log("AUTHORIZATION_MANAGEMENT_INSURANT__PUT_NOTIFICATION_INFO", recordId, null)
    }

    // --- configuration --------------------------------------------------------------------------

    @Implementation
    fun getAccessGatewayFqdnNative(): String = fqdn

    @Implementation
    fun setAccessGatewayFqdnNative(value: String) {
        fqdn = value
    }

    @Implementation
    fun getAccessGatewayPortNative(): Int = port

    @Implementation
    fun setAccessGatewayPortNative(value: Int) {
        port = value
    }

    @Implementation
    fun getDefaultDeviceNameNative(): String = defaultDeviceName

    @Implementation
    fun setDefaultDeviceNameNative(value: String) {
        defaultDeviceName = value
    }

    @Implementation
    fun getRecordIdNative(): String? = recordId

    @Implementation
    fun getDeviceIdNative(key: String?): String = deviceId

    @Implementation
    fun getDeviceNameNative(key: String?): String = devices.firstOrNull { it.path("deviceId").asText() == deviceId }
        ?.path("name")?.asText() ?: defaultDeviceName

    @Implementation
    fun getHomeCommunityIdNative(key: String?): String? = homeCommunityId

    @Implementation
    fun getGivenNameNative(key: String?): String? = settings["$key/givenName"]

    @Implementation
    fun getFamilyNameNative(key: String?): String? = settings["$key/familyName"]

    @Implementation
    fun getLastLogInNative(key: String?): Long? = events.lastOrNull { it.path("type").asText() == "AUTHENTICATION_INSURANT__LOGIN_CREATE_TOKEN" }
        ?.let { Instant.parse(it.path("datetime").asText()).toEpochMilli() }

    @Implementation
    fun getNotificationEnabledNative(key: String?): Boolean = settings["$key/notifications"] != "false"

    @Implementation
    fun setNotificationEnabledNative(enabled: Boolean, key: String?) {
        settings["$key/notifications"] = enabled.toString()
    }

    @Implementation
    fun getNotificationPeriodNative(key: String?): String? = settings["$key/period"]

    @Implementation
    fun setNotificationPeriodNative(key: String?, period: String?) {
        if (period == null) settings.remove("$key/period") else settings["$key/period"] = period
    }

    @Implementation
    fun getShowPermissionsOnUploadNative(key: String?): Boolean = settings["$key/showPermissions"] != "false"

    @Implementation
    fun setShowPermissionsOnUploadNative(show: Boolean, key: String?) {
        settings["$key/showPermissions"] = show.toString()
    }

    @Implementation
    fun getUserDataNative(key: String?): ByteArray? = userData[key]

    @Implementation
    fun setUserDataNative(key: String?, value: ByteArray?) {
        if (value == null) userData.remove(key) else userData[key ?: ""] = value
    }

    @Implementation
    fun configurationResetUserConfigurationNative(key: String?) {
        settings.keys.removeIf { it.startsWith("$key/") }
        userData.remove(key)
    }

    // --- entropy --------------------------------------------------------------------------------

    private var entropy = 0.0

    @Implementation
    fun hasEntropyNative(): Boolean = entropy >= 1.0

    @Implementation
    fun addAccelerometerSamplesNative(x: Double, y: Double, z: Double): Double {
        entropy = minOf(1.0, entropy + (Math.abs(x) + Math.abs(y) + Math.abs(z)) / ENTROPY_SCALE)
        return entropy
    }

    @Implementation
    fun addMicrophoneSamplesNative(audioSamples: ShortArray): Double {
        entropy = minOf(1.0, entropy + audioSamples.sumOf { Math.abs(it.toInt()) } / (ENTROPY_SCALE * Short.MAX_VALUE * maxOf(1, audioSamples.size)))
        return entropy
    }

    // --- helpers --------------------------------------------------------------------------------

    private fun newChallenge(): String {
        val challenge = ByteArray(32).also { random.nextBytes(it) }
        pendingChallenge = challenge
        return Base64.getEncoder().encodeToString(challenge)
    }

    /** The card signed SHA-256 of the pending challenge with the key of the certificate it showed. */
    private fun checkSignature(signatureBase64: String, step: Int) {
        val cert = certificate
        val challenge = pendingChallenge
        if (loginStep != step || cert == null || challenge == null) throw AuthenticationException("No login in progress")
        val expected = PlainCardCrypto.sign(cert, PlainCardCrypto.sha256(challenge))
        pendingChallenge = null
        if (!expected.contentEquals(decode(signatureBase64))) {
            loginStep = 0
            throw AuthenticationException("Signature does not match the card certificate")
        }
    }

    /** No record named: the card holder's own record, as with the card login that registered the device. */
    private fun signatureServiceLogIn(recordId: String?, token: String?): String {
        if (token.isNullOrEmpty()) throw ValidationException("A token is needed")
        this.recordId = recordId
        loggedIn = true
        log("AUTHENTICATION_INSURANT__LOGIN_CREATE_TOKEN", recordId, null)
        return ""
    }

    private fun checkLoggedIn() {
        if (!loggedIn) throw AuthenticationException("Not logged in")
    }

    private fun grant(permissionJson: String, signature: String?) {
        checkLoggedIn()
        if (signature.isNullOrEmpty()) throw AuthenticationException("Permission is not signed")
        val permission = json.readTree(permissionJson) as ObjectNode
        val id = permission.path("policyDocumentUniqueId").asText()
        permission.put("existingDocumentId", id)
        permissions.removeIf { it.path("policyDocumentUniqueId").asText() == id }
        permissions.add(permission)
        log("AUTHORIZATION_MANAGEMENT_INSURANT__PUT_AUTHORIZATION_KEY", permission.path("subject").path("id").asText(), null)
    }

    private fun replace(permissionJson: String) {
        checkLoggedIn()
        val permission = json.readTree(permissionJson) as ObjectNode
        val subject = permission.path("subject").path("id").asText()
        permission.put("existingDocumentId", permission.path("policyDocumentUniqueId").asText())
        val index = permissions.indexOfFirst { it.path("subject").path("id").asText() == subject }
        if (index < 0) throw ClientErrorException("No permission for $subject in the record")
        permissions[index] = permission
        log("AUTHORIZATION_MANAGEMENT_INSURANT__REPLACE_AUTHORIZATION_KEY", subject, null)
    }

    private fun device(id: String): ObjectNode {
        checkLoggedIn()
        return devices.firstOrNull { it.path("deviceId").asText() == id } ?: throw ClientErrorException("No device $id")
    }

    private fun log(type: String, objectId: String?, documents: List<JsonNode>?) {
        val event = json.createObjectNode().put("type", type).put("datetime", now()).put("result", "SUCCESS")
            .put("userId", recordId).put("objectId", objectId).put("deviceName", defaultDeviceName)
            .put("homeCommunityId", homeCommunityId)
        event.set<ObjectNode>("documents", json.valueToTree(documents.orEmpty().map {
            json.createObjectNode().put("uniqueId", it.path("uniqueId").asText()).put("title", it.path("title").asText())
        }))
        events.add(event)
    }

    private fun newMetadata(fileName: String?): ObjectNode {
        val metadata = json.createObjectNode()
        metadata.put("title", fileName?.substringBeforeLast('.')).put("filename", fileName).put("languageCode", "de-DE")
        metadata.set<JsonNode>("classCode", codedValue("DOK", "CLASS_CODES"))
        metadata.set<JsonNode>("typeCode", codedValue("PATD", "TYPE_CODES"))
        metadata.set<JsonNode>("healthcareFacilityTypeCode", codedValue("PAT", "HEALTHCARE_FACILITY_TYPE_CODES"))
        metadata.set<JsonNode>("practiceSettingCode", codedValue("PAT", "PRACTICE_SETTING_CODES"))
        metadata.set<JsonNode>("confidentialityCodes", json.createArrayNode().add(codedValue("PAT", "CONFIDENTIALITY_CODES")))
        metadata.set<JsonNode>("eventCodes", json.createArrayNode())
        metadata.set<JsonNode>("authors", json.createArrayNode())
        return metadata
    }

    private fun codedValue(code: String, valueSet: String): ObjectNode =
        json.createObjectNode().put("code", code).put("codeSystem", SYSTEMS[valueSet] ?: valueSet)
            .put("displayName", CODES[valueSet]?.get(code) ?: code)

    private fun mimeTypeOf(fileName: String?): String = when (fileName?.substringAfterLast('.')?.lowercase()) {
        "pdf" -> "application/pdf"
        "jpg", "jpeg" -> "image/jpeg"
        "tif", "tiff" -> "image/tiff"
        "rtf" -> "text/rtf"
        else -> "text/plain"
    }

    private fun randomHex(bytes: Int) = PlainCardCrypto.toHex(ByteArray(bytes).also { random.nextBytes(it) })

    private fun decode(base64: String): ByteArray = Base64.getDecoder().decode(base64)

    private fun now() = Instant.now().toString()

    private fun JsonNode.textOrNull(): String? = if (isNull || isMissingNode) null else asText()

    companion object {
        /** native-lib is not loaded: this shadow serves NativeHook's native methods. */
        @JvmStatic
        @Implementation
        fun __staticInitializer__() {
        }

        /**
         * The insurer's data verification: an e-mail address the insurant confirmed at the ePA web login's identity
         * provider (EPA_DATA_VERIFICATION, wired by StandIns) becomes the active notification address of the record
         * (the stand-in keeps the one record of the device's insurant).
         */
        private val confirmedEmails = java.util.concurrent.ConcurrentLinkedQueue<String>()

        @JvmStatic
        fun confirmEmail(email: String) {
            confirmedEmails.add(email)
        }

        private const val RECOMMENDED = 3
        private const val ENTROPY_SCALE = 200.0

        private val SYSTEMS = mapOf(
            "CLASS_CODES" to "1.3.6.1.4.1.19376.3.276.1.5.8",
            "TYPE_CODES" to "1.3.6.1.4.1.19376.3.276.1.5.9",
            "FORMAT_CODES" to "1.3.6.1.4.1.19376.1.2.3",
            "HEALTHCARE_FACILITY_TYPE_CODES" to "1.3.6.1.4.1.19376.3.276.1.5.2",
            "PRACTICE_SETTING_CODES" to "1.3.6.1.4.1.19376.3.276.1.5.4",
            "CONFIDENTIALITY_CODES" to "2.16.840.1.113883.5.25"
        )

        /** The record's event codes of the event types it logs. */
        private val EVENT_CODES = mapOf(
            "AUTHENTICATION_INSURANT__LOGIN_CREATE_TOKEN" to "PHR-110",
            "AUTHENTICATION_INSURANT__LOGOUT_TOKEN" to "PHR-120",
            "AUTHENTICATION_INSURANT__GET_AUDIT_EVENTS" to "PHR-220",
            "AUTHORIZATION_MANAGEMENT_INSURANT__PUT_AUTHORIZATION_KEY" to "PHR-410",
            "AUTHORIZATION_MANAGEMENT_INSURANT__REPLACE_AUTHORIZATION_KEY" to "PHR-430",
            "AUTHORIZATION_MANAGEMENT_INSURANT__DELETE_AUTHORIZATION_KEY" to "PHR-440",
            "AUTHORIZATION_MANAGEMENT_INSURANT__GET_AUTHORIZATION_LIST" to "PHR-450",
            "AUTHORIZATION_MANAGEMENT_INSURANT__PUT_NOTIFICATION_INFO" to "PHR-460",
            "AUTHORIZATION_MANAGEMENT_INSURANT__DEVICE_MANAGEMENT" to "PHR-470",
            "DOCUMENT_MANAGEMENT_INSURANT__PROVIDE_AND_REGISTER_DOCUMENT_SET" to "PHR-610",
            "DOCUMENT_MANAGEMENT_INSURANT__REGISTRY_STORED_QUERY" to "PHR-620",
            "DOCUMENT_MANAGEMENT_INSURANT__RETRIEVE_DOCUMENT_SET" to "PHR-630",
            "DOCUMENT_MANAGEMENT_INSURANT__REMOVE_DOCUMENTS" to "PHR-640"
        )

        /** The value sets the record accepts, code to display name. */
        private val CODES = mapOf(
            "CLASS_CODES" to linkedMapOf("DOK" to "Dokument", "BEF" to "Befundbericht", "BIL" to "Bilddaten"),
            "TYPE_CODES" to linkedMapOf("PATD" to "Patienteneigene Dokumente", "BERI" to "Arztberichte", "MEDI" to "Medikamentöse Therapien"),
            "FORMAT_CODES" to linkedMapOf(
                "urn:ihe:iti:xds:2017:mimeTypeSufficient" to "Format aus MIME Type ableitbar",
                "urn:gematik:ig:Notfalldatensatz:r3.1" to "Notfalldatensatz",
                "urn:gematik:ig:Medikationsplan:r3.1" to "Medikationsplan",
                "urn:gematik:ig:Arztbrief:r3.1" to "Arztbrief",
                "urn:gematik:ig:DatensatzPersoenlicheErklaerungen:r3.1" to "Persönliche Erklärungen"
            ),
            "HEALTHCARE_FACILITY_TYPE_CODES" to linkedMapOf("PAT" to "Patient außerhalb der Betreuung", "PRA" to "Arztpraxis"),
            "PRACTICE_SETTING_CODES" to linkedMapOf("PAT" to "Patient außerhalb der Betreuung", "ALLG" to "Allgemeinmedizin"),
            "CONFIDENTIALITY_CODES" to linkedMapOf("PAT" to "Versicherter", "LEI" to "Leistungserbringer", "LEÄ" to "Leistungserbringeräquivalent", "KTR" to "Kostenträger"),
            "EVENT_CODES" to linkedMapOf("H1" to "Patientenseitig erstellt"),
            "AUTHOR_ROLES" to linkedMapOf("102" to "Patient", "1" to "Einweiser"),
            "AUTHOR_SPECIALTIES" to linkedMapOf("010" to "FA Allgemeinmedizin"),
            "CONTENT_TYPE_CODES" to linkedMapOf("1" to "Ambulanter Kontakt"),
            "FOLDER_CODES" to linkedMapOf("patient" to "Patient")
        )

        /** The directory of providers the record can give permissions to: telematik id, name, city. */
        private val DIRECTORY = listOf(
            listOf("1-20014567", "Praxis Dr. Anna Berger", "Friedrichstr. 12", "10117", "Berlin"),
            listOf("1-20019876", "Praxis Dr. Jonas Keller", "Mönckebergstr. 7", "20095", "Hamburg"),
            listOf("5-2-KH-Nord", "Klinikum Nord", "Neusser Str. 270", "50733", "Köln")
        )
    }
}
