/*
 * Declares an empty deprecated class whose constructor takes the application but keeps no
 * reference to it.
 */
package com.ibm.health.epa.ui.di

import android.app.Application

@Deprecated(message = "Obsolete as of ePA 2.0")
class EpaRepresentativeDependencies(application: Application)
