/*
 * Anamnesis errors, all IllegalStateException subtypes; the progress error reports the version
 * that had no progress.
 */
package com.ibm.ega.android.anamnesis.errors

sealed class AnamnesisError(msg: String) : IllegalStateException(msg) {

    class QuestionnaireProgressNotFoundError(version: String) :
        AnamnesisError("No progress found for version $version.")
}
