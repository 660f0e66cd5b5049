/*
 * Callback that receives a single boolean through run.
 */
package de.eltavan.empathy.sdk;

interface SetMediaModeEnabled { void run(boolean enabled); }
