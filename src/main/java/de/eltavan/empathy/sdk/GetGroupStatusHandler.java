package de.eltavan.empathy.sdk;

public interface GetGroupStatusHandler {
  /**
   * The counts are -1 when the status could not be read.
   */
  void onGroupStatusUpdate(String groupHash, int agentsOnline, int agentsBusy, int agentsReady);
}
