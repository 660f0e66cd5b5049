package com.ibm.ega.android.profile.model.item.authentication

import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.http.httpUrlBuilderFrom

import java.io.Serializable
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * Data-Model for required action URLs.
 */
sealed class RequiredAction : Serializable {
    /**
     * Action Uri with all given query parameters.
     */
    fun actionUriWithParams(): String =
        when (this) {
            is EpaMigration -> httpUrlBuilderFrom(actionUri).run {
                when {
                    termination -> addQueryParameter("terminate", "yes")
                    consentVersion != null -> addQueryParameter(
                        "epa_migration_consent_version",
                        consentVersion
                    )
                }
                build()
            }
            is VerifyPhoneNumber -> httpUrlBuilderFrom(actionUri).run {
                verificationCode?.let { code -> addQueryParameter("verification_code", code) }
                phoneNumber?.let { number -> addQueryParameter("phone_number", number) }
                build()
            }
            is KeyGeneration -> httpUrlBuilderFrom(actionUri).run {
                addQueryParameter("publickey", publicKey)
                addQueryParameter("privatekey", privateKey)
                termsConditionsVersion?.let { addQueryParameter("terms_conditions_version", it) }
                dataPrivacyVersion?.let { addQueryParameter("data_privacy_version", it) }
                build()
            }
            is ContractAgreement -> httpUrlBuilderFrom(actionUri).run {
                addQueryParameter("accepted", accepted.toString())
                build()
            }
            is Cancellation -> httpUrlBuilderFrom(actionUri).run {
                addQueryParameter("actionToken", actionToken)
                build()
            }
            is Unknown -> httpUrlBuilderFrom(actionUri).run {
                addQueryParameter("unknown", true.toString())
                build()
            }
        }.toString()

    companion object {
        /**
         * Builds a RequiredAction from the string given after the `#`.
         *
         * @throws IllegalArgumentException when the anchor does not contain required_action param or action_uri param.
         */
        fun of(anchor: String): RequiredAction {
            val requiredActionValue = anchor.requiredActionValue()
                ?: throw IllegalArgumentException("required action was null in anchor $anchor")

            return when (requiredActionValue) {
                "EPA_MIGRATION" -> EpaMigration(
                    actionUri = anchor.actionUriFrom(),
                    termination = false,
                    consentVersion = null
                )
                "DEPOSIT_KEYS" -> KeyGeneration(
                    actionUri = anchor.actionUriFrom()
                )
                "VERIFY_PHONE_NUMBER" -> VerifyPhoneNumber(
                    actionUri = anchor.actionUriFrom(),
                    step = anchor.queryParamValue("step") ?: "NONE",
                    phoneNumber = anchor.queryParamValue("phone_number"),
                    verificationCode = anchor.queryParamValue("verification_code")
                )
                "CONTRACT_AGREEMENT" -> ContractAgreement(
                    actionUri = anchor.actionUriFrom(),
                    accepted = false
                )
                "CANCELLATION" -> Cancellation(
                    actionUri = anchor.actionUriFrom(),
                    actionToken = anchor.queryParamValue("actionToken")
                )
                else -> Unknown(actionUri = anchor.actionUriFrom())
            }
        }

        private fun String.actionUriFrom() =
            queryParamValue("action_uri")
                ?: throw IllegalArgumentException("no action uri given in anchor $this")

        /**
         * Extracts a query param url decoded.
         *
         * @receiver String the anchor or query containing the param
         * @param param String the query param name
         * @return String? the query param value decoded or null when param does not exist.
         */
        private fun String.queryParamValue(param: String): String? = this.substringAfter("$param=", "")
            .nullIfEmpty()?.substringBefore('&')?.let { rawValue ->
                URLDecoder.decode(rawValue, StandardCharsets.UTF_8.name())
            }

        /**
         * Retrieves the required_action value from the anchor.
         *
         * @receiver String the anchor
         * @return String? the required action or null when the param does not exist
         */
        private fun String.requiredActionValue() = this.queryParamValue("required_action")
    }

    /**
     * To verify the users phone number using the VERIFY_PHONE_NUMBER action.
     *
     * @property [actionUri] the uri to call, `verification_code` and `phone_number` are added when given.
     * @property [step] the current step of the verification, `NONE` when not given.
     * @property [phoneNumber] the users phone number.
     * @property [verificationCode] the verification code.
     */
    data class VerifyPhoneNumber internal constructor(
        val actionUri: String,
        val step: String,
        val phoneNumber: String? = null,
        val verificationCode: String? = null
    ) : RequiredAction()

    /**
     * The EPA_MIGRATION action.
     *
     * @property [actionUri] the uri to call.
     * @property [termination] adds `terminate=yes` when true.
     * @property [consentVersion] set as param `epa_migration_consent_version` when not terminating.
     */
    data class EpaMigration internal constructor(
        val actionUri: String,
        val termination: Boolean,
        val consentVersion: String?
    ) : RequiredAction()

    /**
     * To deposit keys using the DEPOSIT_KEYS action.
     *
     * @property [actionUri] Put the disclosed private key as `privatekey` URL query param.
     */
    data class KeyGeneration internal constructor(
        val actionUri: String,
        val publicKey: String? = null,
        val privateKey: String? = null,
        val termsConditionsVersion: String? = null,
        val dataPrivacyVersion: String? = null
    ) : RequiredAction()

    /**
     * The CONTRACT_AGREEMENT action.
     *
     * @property [actionUri] the uri to call, the `accepted` param is added.
     * @property [accepted] agree or disagree.
     */
    data class ContractAgreement internal constructor(
        val actionUri: String,
        val accepted: Boolean = false
    ) : RequiredAction()

    /**
     * To cancel actions using the CANCELLATION action.
     *
     * @property [actionUri] the uri to call, the `actionToken` param is added.
     */
    data class Cancellation internal constructor(
        val actionUri: String,
        val actionToken: String? = null
    ) : RequiredAction()

    /**
     * All required_actions that are not handled with a specific [RequiredAction]
     *
     * @property [actionUri] the uri to call, the `unknown` param is added.
     */
    data class Unknown(val actionUri: String) : RequiredAction()
}
