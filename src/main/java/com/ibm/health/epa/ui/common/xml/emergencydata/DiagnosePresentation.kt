/*
 * Three non-null display strings for a diagnosis, its code and who diagnosed it.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class DiagnosePresentation(val diagnose: String,
                                val diagnoseCode: String,
                                val diagnoseDiagnosedBy: String)
