/*
 * Holds a key string with its format, convertible to KeyDTO inside the module.
 */
package com.ibm.ega.android.profile.model.item.userprofile

import com.ibm.ega.android.profile.model.dto.userprofile.KeyDTO

data class KeyItem(val key: String, val format: String) {

    internal fun toDTO(): KeyDTO {
        return KeyDTO(this.key, this.format)
    }

}
