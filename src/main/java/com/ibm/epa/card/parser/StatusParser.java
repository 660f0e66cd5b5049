package com.ibm.epa.card.parser;

/**
 * Handed to NfcCardSession when it is built; the session reads its responses through the
 * status mappers in com.ibm.epa.reserved instead.
 */
public final class StatusParser {
}
