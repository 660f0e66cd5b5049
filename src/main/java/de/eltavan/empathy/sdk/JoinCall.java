/*
 * Joins a call by session ID, reporting the outcome as a boolean.
 */
package de.eltavan.empathy.sdk;

interface JoinCall {
  boolean by(String sessionId);
}
