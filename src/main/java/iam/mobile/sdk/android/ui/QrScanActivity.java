/*
 * Full-screen camera scanner that accepts only a decoded code whose text contains
 * "registration_code" and reports the result through a package-local broadcast sent from
 * onDestroy. onCreate asks for camera permission on API 23 and later. Once permission is granted,
 * startScanner builds the view and a single-shot CodeScanner. Its decode callback either finishes
 * the activity or resumes the preview. onResume and onPause start the preview and release the
 * scanner's resources. Because the broadcast goes out on teardown, leaving by back press or
 * through the permission-denied dialog sends the error flag instead of text.
 */
package iam.mobile.sdk.android.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ErrorCallback;
import com.budiyev.android.codescanner.ScanMode;
import com.google.zxing.Result;

import iam.mobile.sdk.android.R;

/**
 * QR scan activity. The scan result is delivered by broadcast.
 *
 */
public class QrScanActivity extends Activity implements DecodeCallback,
		ErrorCallback {
	private static final String LOG_TAG = QrScanActivity.class.getName();

	private CodeScanner codeScanner;

	private String scannedText;

	/**
	 * Below API 23 the permission is granted at install time, so the scanner starts at once.
	 * Otherwise it starts here only if already granted, or later from onRequestPermissionsResult
	 * with request code 1.
	 */
	private void requestCameraPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.CAMERA},1);
			} else {
				startScanner();
			}
		} else {
			startScanner();
		}
	}

	private void restartPreview() {
		if (codeScanner != null) {
			codeScanner.startPreview();
		}
	}

	/**
	 * Broadcasts the scanned text, or an error flag if nothing was scanned.
	 */
	private void broadcastScanResult() {
		// setPackage limits delivery to receivers inside this app's own package.
		Intent resultIntent = new Intent("qr_code_scan_filter");
		resultIntent.setPackage(getPackageName());
		if (scannedText != null && !TextUtils.isEmpty(scannedText)) {
			resultIntent.putExtra("qr_code_scan_result", scannedText);
		} else {
			resultIntent.putExtra("qr_code_scan_error", true);
		}
		sendBroadcast(resultIntent);

	}

	private void showPermissionDeniedDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.camera_permissions_title)
				.setMessage(R.string.camera_permissions_message)
				.setCancelable(false)
				.setPositiveButton(R.string.camera_permissions_button_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								QrScanActivity.this.finish();
							}
						}).show();

	}

	/**
	 * Replaces the content view with a fresh scanner view. codeScanner stays null until this runs,
	 * which is why onResume, onPause and restartPreview check it for null.
	 */
	private void startScanner() {
		CodeScannerView scannerView = new CodeScannerView(this);
		setContentView(scannerView);

		codeScanner = new CodeScanner(this, scannerView);
		codeScanner.setDecodeCallback(this);
		codeScanner.setErrorCallback(this);
		codeScanner.setAutoFocusInterval(2000L);
		codeScanner.setAutoFocusEnabled(true);
		codeScanner.setFormats(CodeScanner.ALL_FORMATS);
		// SINGLE mode stops decoding after one result, so a rejected code needs restartPreview
		// before the scanner reads another.
		codeScanner.setScanMode(ScanMode.SINGLE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestCameraPermission();
	}

	@Override
	public void onDecoded(final Result result) {
		// The work is posted to the UI thread so that scannedText, finish and the preview restart
		// all run there.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					scannedText = result.getText();
					// Example: a text containing "registration_code" is kept and the activity
					// finishes. Any other text, say "hello", is cleared, so a later onDestroy
					// sends the error flag, and scanning restarts.
					if (!TextUtils.isEmpty(scannedText)
							&& scannedText.contains("registration_code")) {
						finish();
					} else {
						scannedText = null;
						restartPreview();
					}
				} catch (Exception e) {
					Log.e(LOG_TAG, "error json parse", e);
					restartPreview();
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Broadcasting on teardown means the result goes out once, whatever path led to the
		// activity closing.
		broadcastScanResult();
	}

	@Override
	public void onError(Exception error) {
		Log.e(LOG_TAG, "error scan qr", error);
	}

	@Override
	protected void onPause() {
		// Releases scanner resources while paused; onResume starts the preview again.
		if (codeScanner != null) {
			codeScanner.releaseResources();
		}
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only request code 1, used by requestCameraPermission, is handled. An empty grantResults
		// counts as denial.
		switch (requestCode) {
			case 1: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startScanner();
				} else {
					// The dialog cannot be cancelled, and its button finishes the activity, which
					// then broadcasts the error flag from onDestroy.
					showPermissionDeniedDialog();
				}
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (codeScanner != null) {
			codeScanner.startPreview();
		}
	}
}
