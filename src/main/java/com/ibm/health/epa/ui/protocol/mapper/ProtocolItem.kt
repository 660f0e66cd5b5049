/*
 * Declares an empty abstract class with no members or constructor parameters.
 */
package com.ibm.health.epa.ui.protocol.mapper

abstract class ProtocolItem
