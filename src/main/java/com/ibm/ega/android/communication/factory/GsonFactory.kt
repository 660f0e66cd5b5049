package com.ibm.ega.android.communication.factory

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.JsonAble
import com.ibm.ega.android.communication.models.mapper.Base64ValueAdapter
import com.ibm.ega.android.communication.models.mapper.CertificateAdapter
import com.ibm.health.common.gson.defaultGsonBuilder
import java.security.cert.X509Certificate

/**
 * Factory which creates Gson objects with different configurations.
 */
@Deprecated("Use DI instead")
object GsonFactory {
    /**
     * Every Gson below is built from this one mutable builder, so the order of registrations and
     * create() calls decides what each instance contains.
     */
    private val gsonBuilder: GsonBuilder = GsonBuilder().apply {
        defaultGsonBuilder(isExcludeNonExposed = false)
        registerTypeAdapter(Base64Value::class.java, Base64ValueAdapter())
        registerTypeHierarchyAdapter(X509Certificate::class.java, CertificateAdapter())
    }

    private val defaultGson: Gson = gsonBuilder.create()

    /**
     * This registers the JsonAble deserializer on the shared builder itself. defaultGson must stay
     * above this line to remain without it.
     */
    private val timelineGson: Gson = gsonBuilder.registerTypeAdapter(
        JsonAble::class.java,
        JsonAble.deserializer
    ).create()

    /**
     * Created after the registration above, so it carries the JsonAble deserializer too, but it is
     * a separate Gson instance.
     */
    private val timelineMapperGson: Gson = gsonBuilder.create()

    /**
     * The default Gson instance.
     */
    val default: Gson
        get() = defaultGson

    /**
     * The Gson instance for the timeline, with the [JsonAble] deserializer registered.
     */
    val timeline: Gson
        get() = timelineGson

    /**
     * The Gson instance for timeline mapping, created from the builder after the [JsonAble] deserializer was registered.
     */
    val timelineMapper: Gson
        get() = timelineMapperGson
}
