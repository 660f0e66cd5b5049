/*
 * Holds the replaceable initializer; its default init sets the global dependency holders from the
 * given scope and application. The order is navigationDeps, then androidDeps, then the file
 * cleaner, then contractDeps, then engineDeps, then the ThreeTen date-time setup, and last the
 * shared error handler. The promotion repositories in contractDeps are lazy and derive their
 * sources from the engine's embedded modules, so they read engineDeps only on first access. For
 * that reason, nothing may touch them before init has assigned engineDeps. The JvmName annotation
 * makes Java see these top-level members as class InitializerKt.
 */
@file:JvmName("InitializerKt")

package com.ibm.health.engine

import android.app.Application

import androidx.fragment.app.FragmentActivity

import com.ensody.reactivestate.derived
import com.ensody.reactivestate.get
import com.ibm.health.HealthEngineDependencies
import com.ibm.health.engineDeps
import com.ibm.health.common.android.utils.AndroidDependencies
import com.ibm.health.common.android.utils.androidDeps
import com.ibm.health.common.navigation.android.ActivityNavigator
import com.ibm.health.common.navigation.android.NavigationDependencies
import com.ibm.health.common.navigation.android.Orientation
import com.ibm.health.common.navigation.android.navigationDeps
import com.ibm.health.contract.HealthContractDependencies
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.features.FeaturePromotionRepository
import com.ibm.health.contract.features.SectionPromotionRepository
import com.ibm.health.contract.representative.RepresentativeLoginRepository
import com.ibm.health.engine.errorhandling.EngineErrorHandler
import com.ibm.health.engine.features.FeaturePromotionRepositoryImpl
import com.ibm.health.engine.features.SectionPromotionRepositoryImpl
import com.ibm.health.engine.settings.representative.RepresentativeLoginRepositoryImpl
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.util.initFileCleaner
import com.jakewharton.threetenabp.AndroidThreeTen

import kotlinx.coroutines.CoroutineScope

/**
 * Declared as a var, so another Initializer can be assigned in its place before init is called.
 */
var initializer: Initializer = object : Initializer {
    override fun init(scope: CoroutineScope, application: Application) {
        // A separate name is needed because, inside the objects below, "application" refers to
        // their own override, so returning it from that getter would call the getter itself.
        val appContext = application

        navigationDeps = object : NavigationDependencies() {
            override val application: Application
                get() = appContext
            override val defaultScreenOrientation: Orientation =
                Orientation.PORTRAIT
        }

        // Makes the scope reachable inside the contractDeps object, where the derived states are
        // created in it.
        val appScope = scope
        androidDeps = object : AndroidDependencies() {
            override val application: Application
                get() = appContext

            // Each AndroidDependencies object keeps its own ActivityNavigator. The current
            // activity is returned only when it is a FragmentActivity; otherwise the result is
            // null.
            private val activityNavigator = ActivityNavigator()
            override fun currentActivityOrNull(): FragmentActivity? {
                return activityNavigator.getCurrentActivityOrNull() as? FragmentActivity
            }
        }

        // Runs before contractDeps and engineDeps are assigned and uses only the scope and the
        // application.
        initFileCleaner(scope, application)

        contractDeps = object : HealthContractDependencies() {
            // Built on first access. The derived block below reads engineDeps.healthEngine, so
            // engineDeps must be set by then.
            override val featurePromotionRepository: FeaturePromotionRepository by lazy {
                val appContext = appContext
                // The derived state recomputes whenever the embeddedModules state changes,
                // flattening each module's promotedFeatures in module order. For example, modules
                // offering [a] and [b, c] give [a, b, c].
                val featuresState = appScope.derived {
                    get(engineDeps.healthEngine.embeddedModules).flatMap { it.promotedFeatures }
                }
                FeaturePromotionRepositoryImpl(
                    context = appContext.applicationContext,
                    sourceFlow = featuresState
                )
            }
            override val sectionPromotionRepository: SectionPromotionRepository by lazy {
                val appContext = appContext
                // Works the same way for promotedSections, and the repository receives the result
                // as its sources.
                val sectionsState = appScope.derived {
                    get(engineDeps.healthEngine.embeddedModules).flatMap { it.promotedSections }
                }
                SectionPromotionRepositoryImpl(
                    context = appContext.applicationContext,
                    sources = sectionsState
                )
            }
            // Lazy as well, but this repository takes no arguments and so has no dependency on
            // engineDeps.
            override val representativeLoginRepository: RepresentativeLoginRepository by lazy {
                RepresentativeLoginRepositoryImpl()
            }
        }

        // Assigned after contractDeps; the lazy repositories above depend on it being set before
        // their first use.
        engineDeps = HealthEngineDependencies()

        // Loads the time-zone data for the ThreeTenABP java.time backport.
        AndroidThreeTen.init(application)

        // Registered last, after every dependency holder has been assigned.
        SharedErrorHandler.registerErrorHandler(EngineErrorHandler)
    }
}
