package com.ibm.ega.medicationplanxml.legacy.models

/**
 * Walks the parts of a medication plan, one call for each [Element] it is handed.
 */
interface Visitor {
  fun visit(medicationplan: Medicationplan)
  fun visit(patient: Patient)
  fun visit(healthStatus: HealthStatus)
  fun visit(medicalFacility: MedicalFacility)
  fun visit(row: Row)
  fun visit(taking: Taking)
  fun visit(ingredient: Ingredient)
  fun visit(excipient: Excipient)
  fun visit(log: Log)
}
