/*
 * Adds nothing to BaseEpaPermissionDependencies beyond passing the application to its constructor.
 */
package com.ibm.health.epa.ui.di

import android.app.Application

class EpaPermissionDependencies(application: Application) : BaseEpaPermissionDependencies(application)
