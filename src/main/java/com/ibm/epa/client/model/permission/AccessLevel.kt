/*
 * Two access levels, normal and extended, with no behaviour attached to either constant.
 */
package com.ibm.epa.client.model.permission

enum class AccessLevel {
    NORMAL,
    EXTENDED
}
