/*
 * The two kinds of link an Association's type field can name.
 */
package com.ibm.epa.client.model.document

/**
 * EPA 2.0.
 */
enum class AssociationType {
    HAS_MEMBER, REPLACES
}
