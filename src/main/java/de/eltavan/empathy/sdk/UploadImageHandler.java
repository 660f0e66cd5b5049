package de.eltavan.empathy.sdk;

public interface UploadImageHandler {
  /**
   * uploadId is "" on success and starts with "err:" on failure.
   */
  void onUploadImageComplete(String imageId, String uploadId);
}
