/*
 * Supplies the specialities shown by the picker, read once from the use case when the state is
 * built. By default the use case comes from the shared dependencies.
 */
package com.ibm.health.epa.ui.permission.add.search.speciality

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.permission.usecase.GetSpecialitiesUseCase
import kotlinx.coroutines.CoroutineScope

class SpecialitySelectState(
    coroutineScope: CoroutineScope,
    getSpecialityUseCase: GetSpecialitiesUseCase = baseEpaDeps.permission.specialitiesUseCase
) : BaseEpaState<BaseEvents>(coroutineScope) {

    val specializations = getSpecialityUseCase.execute()
}
