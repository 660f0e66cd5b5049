/*
 * Turns data pool ids into OAuth scope names and requests an authorization code for them.
 * getPoolScope maps one known id to its scope name. getPoolScopes joins the mapped scopes into a
 * single space-separated string. getAuthCode puts the fixed base scopes before that string and
 * asks SecuritySerializer for an authorization code under the IAM SDK client id. The code, or the
 * error, arrives through the supplied callback.
 */
package de.fendevia.serviceapp.modules.ega

import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.security.SecurityCore
import de.fendevia.serviceapp.network.security.SecuritySerializer

object HealthContainerPools {

    /**
     * The mapped scopes are joined with single spaces: [CORE_DATA, DISABILITY] gives "DX_CORE_DATA
     * DX_DISABILITY", and an empty list gives an empty string. An unknown id maps to an empty
     * string but still gets a separator.
     */
    fun getPoolScopes(poolIdList: List<String>): String {
        var first = true
        val sb = StringBuilder()
        poolIdList.forEach {
            if (!first) {
                sb.append(" ")
            }
            first = false
            sb.append(getPoolScope(it))
        }
        return sb.toString()
    }

    fun getPoolScope(poolId: String): String {
        return when (poolId) {
            CORE_DATA -> DX_CORE_DATA
            EXTENDED_CORE_DATA -> DX_EXTENDED_CORE_DATA
            DENTAL_CLAIM -> DX_DENTAL_CLAIM
            AMBULANT_CLAIM -> DX_AMBULANT_CLAIM
            HOSPITAL_CLAIM -> DX_HOSPITAL_CLAIM
            DISABILITY -> DX_DISABILITY
            MEDICATION_DISPENSE -> DX_MEDICATION_DISPENSE
            else -> ""
        }
    }

    fun getAuthCode(
        coreUi: CoreUi,
        dataPoolScopes: String,
        callback: SecurityCore.IamCallback<String>
    ) {

        // trimEnd drops the trailing space that remains when dataPoolScopes is empty or ends in
        // blanks, so base + ' ' + "" yields just the base scopes.
        val oAuthScope =
            (HekEgaConfig.OAUTH_BASE_SCOPES_IAM_SDK +
                    ' ' +
                    dataPoolScopes).trimEnd().toString()

        SecuritySerializer.getOAuthAuthorizationCode(
            coreUi,
            HekEgaConfig.oAuthClientIdIamSdk,
            oAuthScope,
            callback
        )
    }


    private const val DATA_POOL_IDS_PARAM = "DATA_POOL_IDS_PARAM"
    private const val CORE_DATA = "CORE_DATA"
    private const val EXTENDED_CORE_DATA = "EXTENDED_CORE_DATA"
    private const val DENTAL_CLAIM = "DENTAL_CLAIM"
    private const val AMBULANT_CLAIM = "AMBULANT_CLAIM"
    private const val HOSPITAL_CLAIM = "HOSPITAL_CLAIM"
    private const val DISABILITY = "DISABILITY"
    private const val MEDICATION_DISPENSE = "MEDICATION_DISPENSE"

    private const val DX_CORE_DATA = "DX_CORE_DATA"
    private const val DX_EXTENDED_CORE_DATA = "DX_EXTENDED_CORE_DATA"
    private const val DX_DENTAL_CLAIM = "DX_DENTAL_CLAIM"
    private const val DX_AMBULANT_CLAIM = "DX_AMBULANT_CLAIM"
    private const val DX_HOSPITAL_CLAIM = "DX_HOSPITAL_CLAIM"
    private const val DX_DISABILITY = "DX_DISABILITY"
    private const val DX_MEDICATION_DISPENSE = "DX_MEDICATION_DISPENSE"
}
