/*
 * Base HealthContractNavigators that builds the default legal and support navigators from the
 * global contractDeps and huiDeps accessors. Each call wraps the given Navigator in a new
 * navigator object, so those globals must already be set when a navigator is requested.
 */
package com.ibm.health

import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.navigation.HealthContractNavigators
import com.ibm.health.contract.navigation.LegalNavigator
import com.ibm.health.contract.navigation.SupportNavigator
import com.ibm.health.engine.navigators.DefaultLegalNavigator
import com.ibm.health.engine.navigators.DefaultSupportNavigator
import com.ibm.health.ui.config.huiDeps

abstract class BaseHealthContractNavigators : HealthContractNavigators {

    override fun legalNavigator(navigator: Navigator): LegalNavigator = DefaultLegalNavigator(
        contractDeps.legalModule,
        navigator,
        contractDeps.activityNavigator
    )

    /**
     * Unlike the legal navigator, this one also needs the UI resource provider and the application
     * from the global dependencies.
     */
    override fun supportNavigator(navigator: Navigator): SupportNavigator = DefaultSupportNavigator(
        huiDeps.resourceProvider,
        contractDeps.supportModule,
        contractDeps.application,
        contractDeps.activityNavigator
    )
}
