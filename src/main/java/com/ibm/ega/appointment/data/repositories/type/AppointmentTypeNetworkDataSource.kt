/*
 * Provides the network source for appointment types, read from the "appointmenttypes" path under
 * the given base URL through the shared StandardNetworkDataSource. The DTO and item types are the
 * same class, so the transformer passed to the base class changes nothing. It returns models
 * unchanged instead of decrypting them and copies each DTO into an item. It also hands Gson the
 * Type objects needed to parse a single type or a list.
 */
package com.ibm.ega.appointment.data.repositories.type

import arrow.core.Either
import arrow.core.right
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.appointment.models.item.AppointmentType
import io.reactivex.Observable
import java.lang.reflect.Type
import okhttp3.OkHttpClient

class AppointmentTypeNetworkDataSource(httpClient: OkHttpClient, baseUrl: String, session: Observable<SessionState>, gson: Gson = GsonFactory.default)
    : StandardNetworkDataSource<AppointmentType, AppointmentType>(baseUrl, "appointmenttypes", httpClient, session, IdentityTransformer(), gson) {

    companion object {
        /**
         * The transformer holds no state, so a new instance per data source does no harm.
         */
        private class IdentityTransformer : StandardNetworkDataSource.NetworkDatasourceTransformer<AppointmentType, AppointmentType> {
            // Appointment types are passed through without decryption
            override fun decrypt(model: AppointmentType, keyPair: EgaKeyPair): Either<EgaError, AppointmentType> {
                return model.right()
            }

            override fun toItem(dtoModel: AppointmentType): AppointmentType {
                // Returns a copy rather than the parsed DTO itself, so the item is a separate
                // instance with the same values.
                return dtoModel.copy()
            }

            override fun dtoType(): Type = dtoTypeToken.type

            override fun dtoListType(): Type = dtoListTypeToken.type
        }

        /**
         * Anonymous TypeToken subclasses keep the generic argument at runtime, so the list token
         * still carries AppointmentType despite erasure; both tokens are built once and shared by
         * all instances.
         */
        private val dtoTypeToken = object : TypeToken<AppointmentType>() {}
        private val dtoListTypeToken = object : TypeToken<List<AppointmentType>>() {}

    }
}
