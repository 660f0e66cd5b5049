/*
 * Resolves medication lookups against the repository. search passes the query straight through.
 * get left-pads the id with zeros to eight characters, checks it against the PZN pattern and
 * fetches only ids that match.
 */
package com.ibm.ega.android.medication.interactor

import com.ibm.ega.android.medication.data.repositories.abda.AbdaMedicationRepository
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.abda.AbdaMedicationInfo

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AbdaMedicationInteractor @Inject constructor(private val repository: AbdaMedicationRepository) :
    EgaAbdaMedicationInteractor {
    override fun search(query: String): Single<List<AbdaMedicationInfo>> = repository.search(query)
    /**
     * An id that still fails the pattern after padding, such as "abc", yields an empty Maybe and
     * the repository is never called.
     */
    override fun get(id: String): Maybe<AbdaMedication> = Maybe.fromCallable { id.normalizePzn() }.filter { it.isPzn() }.flatMap { it.fetchMedication() }

    private fun String.normalizePzn() = padPzn()
    private fun String.fetchMedication() = repository.get(this)
    private fun String.isPzn(): Boolean = pznPattern.matches(this)
    private fun String.padPzn(): String = removePrefix("-").let {
        // Inside apply, length is the still-empty builder's, so the zero count is 8 minus the
        // stripped length: "-123456" becomes "00123456", and ids of eight or more characters get
        // no zeros.
        StringBuilder().apply { (8 - (length + it.length)).downTo(1).forEach { append("0") } }.append(it).toString()
    }

    companion object {
        private val pznPattern = Regex("[+]?(?:[0-9]){7,8}") // 7 or 8 digits PZN, optionally prefixed by +
    }
}
