/*
 * Holds the qualifier name for the profile backend URL binding.
 */
package com.ibm.ega.android.profile.di

const val PROFILE_URL_QUALIFIER = "profileUrl"
