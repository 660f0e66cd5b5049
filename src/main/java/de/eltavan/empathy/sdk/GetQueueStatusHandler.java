package de.eltavan.empathy.sdk;

public interface GetQueueStatusHandler {
  /**
   * The values are -1 when the backend did not report them.
   */
  void onQueueStatusUpdate(String groupHash, int queueSize, int estimatedWaitingTime);
}
