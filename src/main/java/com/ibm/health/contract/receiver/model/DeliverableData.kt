package com.ibm.health.contract.receiver.model

/**
 * Marker for the data a [com.ibm.health.contract.receiver.ModuleDataReceiver] takes.
 */
interface DeliverableData
