/*
 * One event contract joining base events with document export events.
 */
package com.ibm.health.epa.ui.medication.plan

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.consent.DocumentExportEvents

public interface MedicationPlanEvents : BaseEvents, DocumentExportEvents
