/*
 * Serializes a string map as one JSON object into a file and reports the result through a Single.
 */
package com.ibm.health.ega.ui.app2app

import com.google.gson.Gson
import io.reactivex.Single
import java.io.File
import java.io.FileWriter
import java.io.IOException

/**
 * FileDataExchangeUseCase exchanges data by writing it to a given file.
 */
class FileDataExchangeUseCase(private val gson: Gson) {

    fun execute(file: File, data: Map<String, String>): Single<File> {
        // Starting from Single.just defers the write until subscription, so it runs on whatever
        // scheduler the subscriber applies.
        return Single.just(data).flatMap { writeJsonFile(file, it) }
    }

    private fun writeJsonFile(file: File, data: Map<String, String>): Single<File> {
        return try {
            // FileWriter replaces any earlier content, and use closes it even when the write
            // fails. A one-entry map is written as {"ega_user_id":"x"}.
            FileWriter(file).use { fileWriter ->
                fileWriter.write(gson.toJson(data))
            }
            Single.just(file)
        } catch (e: IOException) {
            // Only an IOException is turned into Single.error here.
            Single.error(e)
        }
    }
}
