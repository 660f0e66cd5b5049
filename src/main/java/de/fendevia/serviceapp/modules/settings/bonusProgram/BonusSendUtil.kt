/*
 * Downloads one evidence PDF per fulfilled bonus element into the cache, then submits all of them
 * as one bonus submission. send() records a start time, takes the fulfilled elements from the
 * overview, clears the cache directory and then downloads and writes the files one after another.
 * Each callback-based service call is wrapped in suspendCoroutine, so downloads, disk writes and
 * the final submit run in sequence inside the calling coroutine. The files are submitted only when
 * every expected file exists and no submit is running. A "200" status then triggers a confirmation
 * call and marks the bonus completed in preferences, while the public failed and submitting flags
 * record progress across these steps.
 */
package de.fendevia.serviceapp.modules.settings.bonusProgram

import android.app.AlertDialog
import android.content.Context
import android.util.Log

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.files.HekFiles
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusElement
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusOverview
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusProcessHelper
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import de.fendevia.serviceapp.network.service.secureStore.dto.SendDocumentResponse
import de.fendevia.serviceapp.tools.FileUtils

import java.io.File
import java.util.Date

import kotlinx.coroutines.delay

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import okhttp3.ResponseBody

/**
 * The fragment supplies the context for file paths and dialogs and is passed to every service
 * call; requireContext throws if the fragment is not attached at that moment.
 */
class BonusSendUtil (val bonusOverview: BonusOverview,
                     val masterData: MasterData,
                     val bonusProcessHelper: BonusProcessHelper,
                     val fragment: BonusProgramSendBankSelectFragment
)
{
    private val LOG_TAG = this.javaClass.name
    /**
     * Stays null until send() runs; every later step reads it with ?., so a null or empty list
     * downloads nothing and send() returns false.
     */
    var fulfilled: List<BonusElement>? = null
    /**
     * logFinish uses startTime!!, so calling it before send() throws.
     */
    private var startTime: Date? = null
    /**
     * True from the start of submit() until a callback or the no-network branch resets it; while
     * true, checkFileCount returns false.
     */
    var submitting = false
    /**
     * Set by any failed or cancelled download or write and never reset in this class.
     */
    var failed = false


    /**
     * The cache must be cleared before downloading so that checkFileCount counts only files
     * written in this run.
     */
    public suspend fun send(): Boolean {
        startTime = Date()
        fulfilled = bonusOverview.getAllFullfilled()
        deleteEvidenceFiles()
        return collectEvidenceFiles()
    }

    internal fun deleteEvidenceFiles(){
        HekFiles.clearCacheDirectory(fragment.requireContext())
    }

    private suspend fun collectEvidenceFiles(): Boolean {

        Log.d(LOG_TAG, "--- Download Evidence for ${fulfilled?.size} Files ---")
        var success = false
        fulfilled?.forEach {
            success = getBonusEvidence(it)
        }
        if(success && checkFileCount()) {
            return submit()
        }
        return false
    }

    /**
     * Suspends until the service answers. Failure and cancel both resume with null, so the null
     * branch below removes any partial file and sets failed.
     */
    private suspend fun getBonusEvidence(elem: BonusElement):Boolean {
        Log.d(LOG_TAG, "${elem.category} enqueued...")
        val response: ResponseBody? = suspendCoroutine<ResponseBody?> { continuation ->
            SecureStoreService.getBonusEvidence(
                fragment,
                bonusOverview.bonusId,
                elem.category,
                masterData.addressData.kvnr,
                masterData.addressData.lastname,
                masterData.addressData.firstname,
                object : SecureStoreCallback<ResponseBody?> {
                    override fun onSuccess(result: ResponseBody?) {
                        Log.d(LOG_TAG, "${elem.category} success! Writing to disk now...")
                        continuation.resume(result)
                    }

                    override fun onFailure(error: Error) {
                        Log.d(LOG_TAG, "${elem.category} failed!")
                        continuation.resume(null)
                    }

                    override fun onCancel() {
                        // The file is deleted here as well as in the null branch, so it is deleted
                        // twice on cancel; the second delete has no file to remove.
                        getEvidenceFile(fragment.requireContext(), elem).delete()
                        if (!failed) failed = true
                        continuation.resume(null)
                    }
                })
        }

        return if(response == null) {
            getEvidenceFile(fragment.requireContext(), elem).delete()
            if (!failed) failed = true
            false
        } else{
            saveResponse(response, elem)
        }
    }

    /**
     * Suspends until the write callback fires; a failed or cancelled write resumes with false and
     * leads to the cleanup below.
     */
    private suspend fun saveResponse(response: ResponseBody, elem: BonusElement): Boolean {
        val success = suspendCoroutine<Boolean> { continuation ->
            NetworkCore.writeResponseBodyToDisk(response, getEvidenceFile(fragment.requireContext(), elem), object : FileUtils.DownloadFileCallback {
                override fun onSuccess() {
                    continuation.resume(true)
                }

                override fun onFail(error: Error) {
                    continuation.resume(false)
                }

                override fun onCancel() {
                    continuation.resume(false)
                }
            })
        }
        if (!success) {
            val targetFile = getEvidenceFile(fragment.requireContext(), elem)
            targetFile.delete()
            Log.d(LOG_TAG, "Failed writing File: ${targetFile.absolutePath}")
            if (!failed) failed = true
            return false
        }
        return true
    }

    /**
     * The path depends only on the element's category, so two elements with the same category
     * share one file.
     */
    private fun getEvidenceFile(context: Context, element: BonusElement): File {
        return HekFiles.getCacheFilePdf(context, element.category)
    }

    /**
     * Counts the fulfilled elements whose file exists on disk, for example 2 of 3 found logs "2 of
     * 3" and returns false.
     */
    private fun checkFileCount(): Boolean {
        val expectedSize = fulfilled?.size
        var currentSize = 0

        fulfilled?.forEach {
            if(getEvidenceFile(fragment.requireContext(), it).exists()) {
                currentSize += 1
            }
        }
        Log.d(LOG_TAG, "$currentSize of $expectedSize")
        return expectedSize != null && currentSize == expectedSize && !submitting
    }

    private suspend fun submit(): Boolean {
        submitting = true
        Log.d(LOG_TAG, "--- Submit Bonus for ${fulfilled?.size} Files ---")

        // Waits one second before the network check and the upload.
        delay(1000)

        return suspendCoroutine { continuation ->
            if(NetworkCore.isNetworkAvailable(fragment.requireContext())) {
                SecureStoreService.submitBonus(
                    fragment,
                    bonusOverview,
                    masterData,
                    getAllBonusFiles(),
                    object : SecureStoreCallback<SendDocumentResponse> {
                        override fun onSuccess(response: SendDocumentResponse?) {
                            // The status is compared as a string; any other value, or a null
                            // response, resumes with false. logFinish runs only in this callback.
                            if(response?.hekStatusCode == "200"){
                                // Both !! operators throw if kvnr or bonusId is null after a
                                // successful response.
                                confirmBonusSend(masterData.addressData.kvnr!!,
                                    bonusOverview.bonusId!!)
                                Preferences.addBonusProgramCompleted(bonusOverview.bonusId!!)
                                continuation.resume(true)
                            } else {
                                continuation.resume(false)
                            }
                            logFinish()
                            submitting = false
                        }

                        override fun onFailure(error: Error) {
                            submitting = false
                            continuation.resume(false)
                        }

                        override fun onCancel() {
                            // Cancel removes the downloaded files, so a retry has to go through
                            // send() again to download them.
                            deleteEvidenceFiles()
                            submitting = false
                            continuation.resume(false)
                        }
                    }
                )
            } else {
                submitting = false
                AlertDialog.Builder(fragment.requireContext()).apply {
                    this.setTitle(R.string.generic_error)
                    setMessage(R.string.generic_no_network_error)
                    setPositiveButton(R.string.generic_ok, null)
                    show()
                }
                continuation.resume(false)
            }
        }

    }

    /**
     * The confirmation is not awaited and its result is ignored, so send() reports success whether
     * or not the confirmation arrives.
     */
    fun confirmBonusSend(kvNr: String, bonusId: String) {
        SecureStoreService.confirmBonusSubmit(
            fragment,
            kvNr,
            bonusId,
            object : SecureStoreCallback<ResponseBody?> {
                override fun onSuccess(result: ResponseBody?) {
                    // No action needed.
                }

                override fun onFailure(error: Error) {}

                override fun onCancel() {}
            })
    }

    /**
     * The array keeps the order of fulfilled and holds one path per element, whether or not the
     * file exists.
     */
    private fun getAllBonusFiles(): Array<File> {
        val filesList = mutableListOf<File>()
        fulfilled?.forEach { element ->
            filesList.add(getEvidenceFile(fragment.requireActivity(), element))
        }
        return filesList.toTypedArray()
    }

    internal fun logFinish() {
        // Logs the elapsed milliseconds since send() started, for example 4500 when submit
        // finishes 4.5 seconds later.
        Log.d(LOG_TAG, "Finish after (millis): ${Date().time - startTime!!.time}")
    }



}
