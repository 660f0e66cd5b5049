package com.ibm.health.ega.ui.encounter.ambulant.diagnoses

import androidx.annotation.MainThread
import androidx.annotation.StringRes
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.detailview.DetailView

interface EncounterAmbulantDiagnosesView : BaseEvents, DetailView {

    /**
     * Returns a string with the specified string resource [stringRes].
     */
    @MainThread
    fun getString(@StringRes stringRes: Int): String
}
