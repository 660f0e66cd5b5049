/*
 * Satisfies the export contract by passing the call to the data source unchanged. Each resulting
 * entry is either an error of type E or an exported value.
 */
package com.ibm.ega.android.common.delegates

import arrow.core.Either
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import io.reactivex.Single

class ExportableDelegate<K, V, E : EgaError>(private val dataSource: DataSource<K, V, E>) :
    Exportable<E, Any> {
    override fun export(): Single<List<Either<E, Any>>> = dataSource.export()
}
