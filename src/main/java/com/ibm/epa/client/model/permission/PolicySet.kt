package com.ibm.epa.client.model.permission

/**
 * All three policy sets of the permissions.
 */
enum class PolicySet { HCPO, INSURANCE, INSURANT }
