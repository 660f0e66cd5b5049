package com.ibm.ega.android.communication.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Response

/**
 * Parses DTOs from responses and serializes DTOs to JSON with the given Gson instance and type tokens.
 */
class BodyParser<D>(
    private val gson: Gson,
    private val typeToken: TypeToken<D>,
    private val listTypeToken: TypeToken<List<D>>
) {
    fun dtoFromResponse(of: Response): D =
        gson.fromJson(of.toReader(), typeToken.type)

    /**
     * Needs its own list token because erasure leaves no element type to derive from typeToken at
     * runtime.
     */
    fun dtoListFromResponse(of: Response): List<D> =
        gson.fromJson(of.toReader(), listTypeToken.type)

    fun jsonFromDto(dto: D?): String = gson.toJson(dto)

    fun jsonFromDtoList(dtoList: List<D?>): String = gson.toJson(dtoList)
}
