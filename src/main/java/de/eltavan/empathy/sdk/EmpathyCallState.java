package de.eltavan.empathy.sdk;

/**
 * State of the SDK's call, reported to every CallStateChangedHandler.
 */
public enum EmpathyCallState {
  /** No call; the SDK is not started or the call has ended. */
  Disconnected,
  /** Started and able to place a call. */
  Ready,
  /** A call was placed; the agent page is loading. */
  Connected,
  /** An agent has taken the call. */
  AgentConnected,
  /** The backend could not be reached. */
  NetworkError,
  /** The call was broken off before an agent took it. */
  Aborted,
  /** This SDK may not be used with the backend and tenant (its licence does not hold). */
  Outdated
}
