/*
 * Holds one diagnosis: code, code system, text, date, accuracy, localization and who diagnosed it;
 * every field but diagnosedBy may be null, and diagnosedBy defaults to an empty DiagnosedBy.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class Diagnose(var code: String? = null,
                    var text: String? = null,
                    var date: String? = null,
                    var accuracy: String? = null,
                    var localization: String? = null,
                    var codeSystem: String? = null,
                    var diagnosedBy: DiagnosedBy = DiagnosedBy())
