/*
 * Holds a member's personal and address details as mutable nullable strings, many stored twice
 * under a camelCase name and an underscore upper-case name, such as houseNo and house_NO. An
 * instance starts empty from the defaults and is then populated by fill, which reads a
 * MasterDataAddress and writes each source value into the fields that carry it, so paired
 * spellings hold the same value.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

/**
 * As a data class, its equals, hashCode, toString and copy cover every constructor property, so
 * duplicated spellings are compared twice.
 */
data class MemberData(

    var anrede: String? = null,
    var birthdate: String? = null,
    var birthname: String? = null,
    var birthplace: String? = null,
    var building: String? = null,
    var c_O_NAME: String? = null,
    var city: String? = null,
    var coName: String? = null,
    var country: String? = null,
    var district: String? = null,
    var firstname: String? = null,
    var floor: String? = null,
    var fullname: String? = null,
    var gpnr: String? = null,
    var houseNo: String? = null,
    var houseNo2: String? = null,
    var house_NO: String? = null,
    var house_NO2: String? = null,
    var kvnr: String? = null,
    var lastname: String? = null,
    var location: String? = null,
    var nationality: String? = null,
    var poBox: String? = null,
    var poBoxCit: String? = null,
    var poBoxCtry: String? = null,
    var po_BOX: String? = null,
    var po_BOX_CIT: String? = null,
    var pobox_CTRY: String? = null,
    var postCod1: String? = null,
    var postlCod2: String? = null,
    var postl_COD1: String? = null,
    var postl_COD2: String? = null,
    var prefx1: String? = null,
    var prefx2: String? = null,
    var roomNo: String? = null,
    var room_NO: String? = null,
    var sex: String? = null,
    var steuerid: String? = null,
    var strSuppl1: String? = null,
    var strSuppl2: String? = null,
    var strSuppl3: String? = null,
    var str_SUPPL1: String? = null,
    var str_SUPPL2: String? = null,
    var str_SUPPL3: String? = null,
    var street: String? = null,
    var ttleAca1: String? = null,
    var ttleAca2: String? = null,
    var ttleSppl: String? = null,
    var ttle_ACA1: String? = null,
    var ttle_ACA2: String? = null,
    var ttle_SPPL: String? = null
) {

    // Assigns every property from addressData, so earlier values on this instance are replaced,
    // not merged.
    fun fill(addressData: MasterDataAddress) {
        this.anrede = addressData.anrede
        this.birthdate = addressData.birthdate
        this.birthname = addressData.birthname
        this.birthplace = addressData.birthplace
        this.building = addressData.building
        // c_O_NAME has no source of its own and takes coName, the same value given to the coName
        // field two lines below.
        this.c_O_NAME = addressData.coName
        this.city = addressData.city
        this.coName = addressData.coName
        this.country = addressData.country
        this.district = addressData.district
        this.firstname = addressData.firstname
        this.floor = addressData.floor
        this.fullname = addressData.fullname
        this.gpnr = addressData.gpnr
        this.houseNo = addressData.houseNo
        this.houseNo2 = addressData.houseNo2
        // The underscore variants reuse the camelCase source properties; a source houseNo of "12a"
        // sets both houseNo and house_NO to "12a".
        this.house_NO = addressData.houseNo
        this.house_NO2 = addressData.houseNo2
        this.kvnr = addressData.kvnr
        this.lastname = addressData.lastname
        this.location = addressData.location
        this.nationality = addressData.nationality
        this.poBox = addressData.poBox
        this.poBoxCit = addressData.poBoxCit
        this.poBoxCtry = addressData.poBoxCtry
        // The post-office box fields follow the same pairing: poBox, poBoxCit and poBoxCtry each
        // feed both spellings.
        this.po_BOX = addressData.poBox
        this.po_BOX_CIT = addressData.poBoxCit
        this.pobox_CTRY = addressData.poBoxCtry
        this.postCod1 = addressData.postCod1
        this.postlCod2 = addressData.postCod1
        this.postl_COD1 = addressData.postCod1
        this.postl_COD2 = addressData.postCod1
        this.prefx1 = addressData.prefx1
        this.prefx2 = addressData.prefx2
        this.roomNo = addressData.roomNo
        this.room_NO = addressData.roomNo
        this.sex = addressData.sex
        this.steuerid = addressData.steuerid
        this.strSuppl1 = addressData.strSuppl1
        this.strSuppl2 = addressData.strSuppl2
        this.strSuppl3 = addressData.strSuppl3
        // The three street supplements are copied again into their underscore twins, in order 1 to
        // 3.
        this.str_SUPPL1 = addressData.strSuppl1
        this.str_SUPPL2 = addressData.strSuppl2
        this.str_SUPPL3 = addressData.strSuppl3
        this.street = addressData.street
        this.ttleAca1 = addressData.ttleAca1
        this.ttleAca2 = addressData.ttleAca2
        this.ttleSppl = addressData.ttleSppl
        // The academic title fields repeat the pairing, and ttle_SPPL is the last field fill sets.
        this.ttle_ACA1 = addressData.ttleAca1
        this.ttle_ACA2 = addressData.ttleAca2
        this.ttle_SPPL = addressData.ttleSppl
    }
}
