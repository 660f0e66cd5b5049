// Stand-in for com.commit451.regalia.moshi.RealmListJsonAdapterFactory (not served): a Moshi adapter
// factory that reads and writes io.realm.RealmList<T> as a JSON array, each element through Moshi's
// adapter for T.
package com.commit451.regalia.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.realm.RealmList
import java.lang.reflect.Type

class RealmListJsonAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty() || Types.getRawType(type) != RealmList::class.java) {
            return null
        }
        val elementType = Types.collectionElementType(type, RealmList::class.java)
        return RealmListJsonAdapter(moshi.adapter<Any?>(elementType)).nullSafe()
    }

    private class RealmListJsonAdapter(private val elementAdapter: JsonAdapter<Any?>) : JsonAdapter<RealmList<Any?>>() {

        override fun fromJson(reader: JsonReader): RealmList<Any?> {
            val list = RealmList<Any?>()
            reader.beginArray()
            while (reader.hasNext()) {
                list.add(elementAdapter.fromJson(reader))
            }
            reader.endArray()
            return list
        }

        override fun toJson(writer: JsonWriter, value: RealmList<Any?>?) {
            writer.beginArray()
            value!!.forEach { elementAdapter.toJson(writer, it) }
            writer.endArray()
        }
    }
}
