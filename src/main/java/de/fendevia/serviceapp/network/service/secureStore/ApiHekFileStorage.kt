/*
 * Fetches two static JSON files from root-relative paths and returns them as raw ResponseBody
 * streams, leaving decoding and closing to the caller.
 */
package de.fendevia.serviceapp.network.service.secureStore

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

interface ApiHekFileStorage {

    @GET("/service-app-static/leistungen_a-z.json")
    fun getAdviserAzJson(): Call<ResponseBody>

    @GET("/service-app-static/app-news.json")
    fun getAdviserNewsFeedJson(): Call<ResponseBody>
}
