/*
 * Delete options: a required mode, plus optional relation and type filters that default to null.
 */
package com.ibm.ega.android.communication.models

data class DeleteFilter(val deleteMode: DeleteMode, val includeRelations: Boolean? = null, val typeFilter: TypeFilter? = null ) {
}
