/*
 * Lists the deployment stages the EPA UI can target. Each stage pairs its base domain with the
 * identity provider URL for that stage.
 */
package com.ibm.health.epa.ui

import com.ibm.health.common.annotations.KeepFields

enum class EpaEnvironment(val baseDomain: String, val identityProviderUrl: String) : KeepFields {
    DEV("dev.health-staging.example", "https://sso.dev.health-staging.example/auth/realms/ega-dev/"),
    TEST("test.health-staging.example", "https://sso.test.health-staging.example/auth/realms/ega-test/"),
    PREPROD("preprod.health-portal.example", "https://sso.preprod.health-portal.example/auth/realms/ega-preprod/"),
    PROD("health-portal.example", "https://sso.health-portal.example/auth/realms/ega-prod/"),
}
