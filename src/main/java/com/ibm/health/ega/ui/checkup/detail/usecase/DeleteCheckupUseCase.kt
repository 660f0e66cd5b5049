/*
 * Routes a checkup deletion to the manual or imported delete use case, depending on the checkup's
 * type, and returns that use case's Single unchanged.
 */
package com.ibm.health.ega.ui.checkup.detail.usecase

import com.ibm.health.ega.ui.checkup.CheckupType
import com.ibm.health.ega.ui.checkup.usecase.DeleteImportedCheckupUseCase
import com.ibm.health.ega.ui.checkup.usecase.DeleteManualCheckupUseCase
import io.reactivex.Single

class DeleteCheckupUseCase constructor(
    private val deleteImportedCheckupUseCase: DeleteImportedCheckupUseCase,
    private val deleteManualCheckupUseCase: DeleteManualCheckupUseCase
) {
    /**
     * This when is an expression, so it must stay exhaustive, and any new CheckupType value needs
     * its own branch here.
     */
    fun execute(entryId: String, entityType: CheckupType): Single<*> =
        when (entityType) {
            CheckupType.MANUAL -> deleteManualCheckupUseCase.execute(entryId)
            CheckupType.IMPORTED -> deleteImportedCheckupUseCase.execute(entryId)
        }
}
