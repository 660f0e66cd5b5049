/*
 * Pauses a conversation by switching off the camera and microphone the config marks as supposed to
 * be on, and stores a closure that undoes this on resume. The pending closure doubles as the pause
 * flag. Device actions arrive as callbacks, so the class only decides what to switch and when.
 */
package de.eltavan.empathy.sdk;

import android.util.Log;

class PauseController {

  //region Private fields
  private final Runnable enableMicrophone;
  private final Runnable disableMicrophone;
  private final Consumer<EmpathyCamera> enableCamera;
  private final Runnable disableCamera;
  private final SDKConfig sdkCfg;
  private Runnable onResume;
  private final Producer<Boolean> frontCamActive;
  //endregion Private fields

  //region Construction
  PauseController(
    SDKConfig sdkCfg,
    Runnable enableMicrophone,
    Runnable disableMicrophone,
    Consumer<EmpathyCamera> enableCamera,
    Runnable disableCamera,
    Producer<Boolean> frontCamActive) {
    this.sdkCfg = sdkCfg;
    this.enableMicrophone = enableMicrophone;
    this.disableMicrophone = disableMicrophone;
    this.enableCamera = enableCamera;
    this.disableCamera = disableCamera;
    this.frontCamActive = frontCamActive;
  }
  //endregion Construction

  //region Public methods
  boolean isInPause() {
    return onResume != null;
  }

  private boolean isFrontCamActive() {
    if (this.frontCamActive.get() == null) return false;
    return this.frontCamActive.get();
  }

  void startPause() {
    Log.i("EmpathySDK.PauseCtl","Pausing conversation.");
    // Read before disabling, so the closure knows which enable histories to revert, whatever the
    // disable calls change.
    boolean camWasSupposedToBeOn = sdkCfg.isCamSupposedToBeEnabled();
    boolean micWasSupposedToBeOn = sdkCfg.isMicSupposedToBeEnabled();
    if (sdkCfg.isCamSupposedToBeEnabled()) {
      disableCamera.run();
    }
    if (sdkCfg.isMicSupposedToBeEnabled()) {
      disableMicrophone.run();
    }
    // A second startPause before resume replaces this closure with one built from the already
    // paused state.
    this.onResume = () -> {
      if (camWasSupposedToBeOn) sdkCfg.getCamEnabledHistory().revert();
      if (micWasSupposedToBeOn) sdkCfg.getMicEnabledHistory().revert();
      if (sdkCfg.isCamSupposedToBeEnabled()) {
        // An active front camera resumes with Default; otherwise, including a null report, Back.
        enableCamera.accept(isFrontCamActive() ? EmpathyCamera.Default : EmpathyCamera.Back);
      }
      if (sdkCfg.isMicSupposedToBeEnabled()) {
        enableMicrophone.run();
      }
    };
  }

  void resume() {
    if (onResume != null) {
      Log.i("EmpathySDK.PauseCtl","Resuming conversation.");
      onResume.run();
    }
    // Cleared even when nothing was pending, so the closure runs at most once per pause.
    onResume = null;
  }
  //endregion Public methods
}
