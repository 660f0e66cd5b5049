// Stand-in for the device attestation service that Play services' SafetyNet client reaches (no such service
// runs under Robolectric): a Robolectric shadow of SafetyNetClient.attest, registered in
// src/test/resources/robolectric.properties. It answers with a compact JWS (RS256, signed with the stand-ins'
// test CA, standin.backend.TestCa) whose payload carries the nonce, the calling package and the stand-in
// device's verdict (basic integrity and CTS profile match); the insurer backend stand-in evaluates it.
package com.google.android.gms.safetynet

import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.Signature
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import standin.backend.TestCa

@Implements(SafetyNetClient::class)
class ShadowStandInSafetyNetClient {

    @RealObject
    private lateinit var client: SafetyNetClient

    @Implementation
    fun attest(nonce: ByteArray, apiKey: String): Task<SafetyNetApi.AttestationResponse> {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val keys = TestCa.keys()
        val header = JSONObject().put("alg", "RS256")
            .put("x5c", JSONArray().put(Base64.getEncoder().encodeToString(TestCa.certificate().encoded)))
        val payload = JSONObject()
            .put("nonce", Base64.getEncoder().encodeToString(nonce))
            .put("timestampMs", System.currentTimeMillis())
            .put("apkPackageName", client.applicationContext.packageName)
            .put("basicIntegrity", true)
            .put("ctsProfileMatch", true)
            .put("evaluationType", "BASIC")
        val signed = encoder.encodeToString(header.toString().toByteArray()) + "." +
            encoder.encodeToString(payload.toString().toByteArray())
        val signature = Signature.getInstance("SHA256withRSA").run {
            initSign(keys.private)
            update(signed.toByteArray())
            sign()
        }
        val jws = signed + "." + encoder.encodeToString(signature)
        return Tasks.forResult(SafetyNetApi.AttestationResponse().apply {
            setResult(object : SafetyNetApi.zza {
                override fun getJwsResult(): String = jws
                override fun getStatus(): Status = Status.RESULT_SUCCESS
            })
        })
    }
}
