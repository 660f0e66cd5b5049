/*
 * A SurfaceView that runs a camera preview and feeds frames to a supplied PreviewCallback through
 * one queued buffer. surfaceChanged picks a preview size for the display, sizes the buffer, starts
 * the preview and sets mActive. surfaceDestroyed stops and releases the camera and clears mActive.
 */
package de.eltavan.empathy.sdk;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class WebcamSnapshotProcessor extends SurfaceView implements SurfaceHolder.Callback
{
  private SurfaceHolder mHolder;
  private Size mPreviewSize;
  private List<Size> mSupportedPreviewSizes;
  private Camera mCamera;
  private PreviewCallback mCallback;
  private Display mDisplay;
  /**
   * True from the first successful preview start until the surface is destroyed.
   */
  public boolean mActive;

  public WebcamSnapshotProcessor(Context context, Camera camera, PreviewCallback callback, Display display) {
      super(context);
      mCamera = camera;
      mCallback = callback;
      Camera.Parameters parameters = camera.getParameters();
      mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
      mDisplay = display;

      // Install a SurfaceHolder.Callback so we get notified when the
      // underlying surface is created and destroyed.
      mHolder = getHolder();
      mHolder.addCallback(this);
      mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
      Log.i("CAM", "surfaceCreated");
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
      Log.i("CAM", "surfaceDestroyed");
      // The null check makes a second destroy do nothing after the camera has been released.
      if (mCamera != null) {
          mCamera.stopPreview();
          mCamera.release();
          mCamera = null;
      }
      mActive = false;
  }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
      Log.i("CAM", "surfaceChanged");
      if (mHolder.getSurface() == null){
        // preview surface does not exist
        return;
      }

      // stop preview before making changes
      try {
          // Stopping a preview that never started can throw. That is ignored, since only a stopped
          // preview is needed.
          mCamera.stopPreview();
      } catch (Exception e){}

      try {
          Point wh = getDisplayWH();
          // updates mPreviewSize
          getOptimalPreviewSize(mSupportedPreviewSizes, wh.x, wh.y);

          Camera.Parameters parameters = mCamera.getParameters();
          parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
          mCamera.setParameters(parameters);

          mCamera.setPreviewDisplay(mHolder);
          // The buffer holds one frame of width*height*bits/8 bytes. For example, 640x480 NV21 at
          // 12 bits gives 460800 bytes.
          int bufferSize = mPreviewSize.width * mPreviewSize.height *
              ImageFormat.getBitsPerPixel(mCamera.getParameters().getPreviewFormat()) / 8;
          // Frames reach the callback only while a queued buffer exists, so the callback must hand
          // this buffer back through addCallbackBuffer to keep frames coming.
          mCamera.addCallbackBuffer(new byte[bufferSize]);
          mCamera.setPreviewCallbackWithBuffer(mCallback);
          mCamera.startPreview();

          if (!mActive) {
              mActive = true;
          }
      } catch (Exception e){
          Log.e("CAM", "Error starting camera preview: " + e.toString());
      }
  }

  private Size getOptimalPreviewSize(List<Size> sizes, int w, int h) {
      final double ASPECT_TOLERANCE = 0.01;
      // Display height over width is compared with camera width over height. A portrait 1080x1920
      // display gives 1.778, which matches a landscape 1920x1080 size.
      final double targetRatio = (double) h / w;

      if (sizes == null) return null;

      Size optimalSize = null;
      double minDiff = Double.MAX_VALUE;

      int targetHeight = h;

      // Among sizes within 0.01 of the target ratio, this keeps the one whose height is closest to
      // the display height. The strict comparison lets the first size win ties.
      for (Size size : sizes) {
          double ratio = (double) size.width / size.height;
          if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
              continue;
          }
          if (Math.abs(size.height - targetHeight) < minDiff) {
              optimalSize = size;
              minDiff = Math.abs(size.height - targetHeight);
          }
      }

      // Cannot find the one match the aspect ratio, ignore the requirement
      if (optimalSize == null) {
          minDiff = Double.MAX_VALUE;
          for (Size size : sizes) {
              if (Math.abs(size.height - targetHeight) < minDiff) {
                  optimalSize = size;
                  minDiff = Math.abs(size.height - targetHeight);
              }
          }
      }
      // surfaceChanged reads only this field, not the return value. A null sizes list returns
      // earlier and leaves the field unchanged.
      mPreviewSize = optimalSize;
      return optimalSize;
  }

  private Point getDisplayWH() {
      Point retval = new Point();
      mDisplay.getSize(retval);
      return retval;
  }

  /**
   * Detaches the frame callback only. The preview keeps running and the camera is not released.
   */
  void dispose() {
      mCamera.setPreviewCallbackWithBuffer(null);
  }
}
