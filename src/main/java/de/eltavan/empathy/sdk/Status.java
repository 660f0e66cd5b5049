/*
 * Three connection states: offline, ringing and online.
 */
package de.eltavan.empathy.sdk;

enum Status {
    OFFLINE,
    RINGING,
    ONLINE
}
