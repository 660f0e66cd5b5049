/*
 * Holds one entry of a medication plan as nullable mutable properties: subheading data, medication
 * details, dosage values per time of day, notes, validity dates, and the row's child takings,
 * ingredients and excipients. It joins the Visitor pattern through Element. accept walks every
 * child first and then hands the row itself to the visitor, so a visitor meets a row only after
 * all of its children. copy builds a duplicate from the row's own values, which can then be
 * attached elsewhere.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import java.util.Date

class Row : Element<Row> {
  var text: String? = null
  var prescriptionRequirement: PrescriptionRequirement? = null
  var subheadingCode: String? = null
  var subheadingText: String? = null
  var position: Int? = null
  var type: RowType? = null
  /**
   * copy does not carry this value over; it sets the duplicate's creationDate to the time of
   * copying.
   */
  var creationDate: Date? = null
  var ingestionNote: String? = null
  var additionalRow: String? = null
  var famKey: String? = null
  var importantNote: String? = null
  var contraindication: String? = null
  var effectiveness: String? = null

  /**
   * accept traverses these three collections, but copy leaves them null, so a copied row starts
   * with no takings, ingredients or excipients.
   */
  var takings: Collection<Taking>? = null
  var ingredients: Collection<Ingredient>? = null
  var excipients: Collection<Excipient>? = null
  /**
   * copy transfers neither id nor medicationplan, so a duplicate has no identity and no owning
   * plan until the caller assigns them.
   */
  var id: Long? = null
  var medicationplan: Medicationplan? = null

  var alcoholicStrength: String? = null
  var pharmaceuticalFormCode: String? = null
  var pharmaceuticalFormAbbrev: String? = null
  var pharmaceuticalFormName: String? = null
  var pharmaceuticalFormCategory: PharmaceuticalFormCategory? = null

  var takingFrequency: Int? = null
  var takingType: TakingType? = null

  var dosageUnitCode: String? = null
  var dosageMorning: String? = null
  var dosageNoon: String? = null
  var dosageEvening: String? = null
  var dosageNight: String? = null
  var dosageSpecial: String? = null
  var dosageUnitFreeText: String? = null

  var reason: String? = null
  var validDate: Date? = null
  var expireDate: Date? = null
  var name: String? = null
  var manufacturer: String? = null
  var generalNote: String? = null
  var storageNote: String? = null
  var packagingSize: String? = null
  var pzn: String? = null
  var formulation: String? = null

  /**
   * The order is fixed: excipients, then ingredients, then takings. A null collection is skipped.
   * visitor.visit(this) runs last, after every child has been visited.
   */
  override fun accept(visitor: Visitor) {

    excipients?.also {
      it.forEach { excipient ->
        excipient.accept(visitor)
      }
    }

    ingredients?.also {
      it.forEach { ingredient ->
        ingredient.accept(visitor)
      }
    }

    takings?.also {
      it.forEach { taking ->
        taking.accept(visitor)
      }
    }

    visitor.visit(this)
  }

  /**
   * Every scalar and enum property is transferred by plain assignment. The exceptions are id,
   * medicationplan, the three child collections and creationDate.
   */
  override fun copy(): Row {
    val row = Row().also {
      it.alcoholicStrength = alcoholicStrength
      it.pharmaceuticalFormCode = pharmaceuticalFormCode
      it.pharmaceuticalFormAbbrev = pharmaceuticalFormAbbrev
      it.pharmaceuticalFormName = pharmaceuticalFormName
      it.pharmaceuticalFormCategory = pharmaceuticalFormCategory

      it.takingFrequency = takingFrequency
      it.takingType = takingType

      it.dosageUnitCode = dosageUnitCode
      it.dosageMorning = dosageMorning
      it.dosageNoon = dosageNoon
      it.dosageEvening = dosageEvening
      it.dosageNight = dosageNight
      it.dosageSpecial = dosageSpecial
      it.dosageUnitFreeText = dosageUnitFreeText

      it.reason = reason
      it.validDate = validDate
      it.expireDate = expireDate
      it.name = name
      it.manufacturer = manufacturer
      it.generalNote = generalNote
      it.storageNote = storageNote
      it.packagingSize = packagingSize
      it.pzn = pzn
      it.formulation = formulation

      it.text = text
      it.prescriptionRequirement = prescriptionRequirement
      it.subheadingCode = subheadingCode
      it.subheadingText = subheadingText

      it.position = position
      it.type = type
      it.ingestionNote = ingestionNote
      it.additionalRow = additionalRow
      it.creationDate = Date() // new creation date
      it.famKey = famKey

      it.contraindication = contraindication
      it.effectiveness = effectiveness
      it.importantNote = importantNote
    }

    return row
  }
}
