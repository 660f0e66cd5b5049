/*
 * Pairs a public and a private KeyItem, as kept in UserProfile.
 */
package com.ibm.ega.android.profile.model.item.userprofile

data class KeyItemPair(val publicKey: KeyItem, val privateKey: KeyItem)
