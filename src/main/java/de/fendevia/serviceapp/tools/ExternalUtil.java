/*
 * Static helpers that hand work to other apps through intents: opening a URL, dialing a number,
 * composing an email, showing an address in a map app, sharing a file or text, and opening the
 * startNect web link. Each launch catches ActivityNotFoundException and shows a long Toast from a
 * string resource instead of crashing. Sharing follows one path: shareFileFromAssets, shareFile
 * and shareText each turn their source into an InputStream and pass it to sharePreparedFile. That
 * method copies the stream into a sharing folder under the cache directory and sends a
 * FileProvider content URI. startNect saves its initialization in Preferences, so restartNect can
 * reuse it later.
 */
package de.fendevia.serviceapp.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import de.fendevia.serviceapp.R;
import de.fendevia.serviceapp.build.BuildType;
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository;
import de.fendevia.serviceapp.data.repository.preferences.Preferences;
import de.fendevia.serviceapp.events.EventManager;
import de.fendevia.serviceapp.generic.BaseFragment;
import de.fendevia.serviceapp.modules.register.RegisterStatus;
import de.fendevia.serviceapp.navigation.NectDeeplinkHelper;
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisterNectInitialization;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ExternalUtil {

    /**
     * The string resource is resolved through the fragment's activity, so the fragment must be
     * attached; a null activity throws a NullPointerException here.
     */
    public static void showUrl(BaseFragment fragment, int urlRes) {
        showUrl(fragment, fragment.getActivity().getString(urlRes));
    }

    private static void showUrl(BaseFragment fragment, String url) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with the parsed URI lets the system choose which app handles it.
        myIntent.setData(Uri.parse(url));
        try {
            fragment.startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getActivity(), R.string.external_open_url_no_activity, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when the SIM state is SIM_STATE_READY; absent, locked or unknown SIM states all
     * give false, because the double negation equals getSimState() == SIM_STATE_READY.
     */
    private static boolean isSimSupport(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Activity.TELEPHONY_SERVICE);
        return !(telephonyManager.getSimState()!=TelephonyManager.SIM_STATE_READY);
    }

    public static void callNumber(Activity activity, String number) {
        // Without a ready SIM the dialer is never opened, and the same Toast is shown as when no
        // dialer app exists.
        if (!isSimSupport(activity))
        {
            Toast.makeText(activity, R.string.external_phone_no_activity, Toast.LENGTH_LONG).show();
        } else {
            // Any existing tel: prefix is stripped before one is added, so both "123" and
            // "tel:123" become tel:123; ACTION_DIAL only fills in the dialer and does not place
            // the call.
            Uri u = Uri.parse("tel:" + number.replace("tel:", ""));
            Intent i = new Intent(Intent.ACTION_DIAL, u);
            try {
                activity.startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, R.string.external_phone_no_activity, Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void startNect(BaseFragment fragment, RegisterNectInitialization registerNectInitialization) {
        try {
            // The response URI from NectDeeplinkHelper is URL-encoded as UTF-8 so its own query
            // characters do not merge into the outer query; the case id is appended without
            // encoding.
            String appuri = "https://jump.nect.app?uuid=" + registerNectInitialization.getNectCaseId() + "&responseURI=" + URLEncoder.encode(NectDeeplinkHelper.INSTANCE.createDeeplinkNectIdentResult(fragment.getActivity()), "UTF-8");
            // Only debug builds append the full URL to the stored debug log.
            if (BuildType.Companion.isDebug()) {
                Preferences.INSTANCE.appendDebugLog("startNect url: " + appuri);
            }
            // The status is posted and the initialization saved before the URL opens, so both
            // happen even when showUrl finds no app and only shows its Toast.
            EventManager.INSTANCE.postRegisterStatusChanged(RegisterStatus.NECT_RUNNING, null);
            Preferences.INSTANCE.setAuthNectInitialization(registerNectInitialization);
            showUrl(fragment, appuri);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void restartNect(BaseFragment fragment) {
        // Relies on an earlier startNect call having stored the initialization in Preferences.
        startNect(fragment, Preferences.INSTANCE.getAuthNectInitialization());
    }

    /**
     * Returns false when the package has no launch intent or when starting it throws anything;
     * returns true once startActivity returns.
     */
    private static boolean openApp(Context context, String packagename) {
        PackageManager manager = context.getPackageManager();
        try {
            Intent i = manager.getLaunchIntentForPackage(packagename);
            if (i == null) {
                return false;
            }
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(i);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getSubjectForPrimaryInsurant(Context context){
        String kvNr = GlobalInsurantRepository.INSTANCE.getPrimaryKvNr();
        // Gives an empty string when there is no primary KVNR or it is empty, otherwise a suffix
        // with a leading space, such as " (<label>: A123)", that can be appended to a subject.
        return kvNr != null && !kvNr.isEmpty() ? " (" + context.getString(R.string.external_email_insurant_number) + ": " + kvNr + ")" : "";
    }

    public static void sendEmail(Activity activity, String email, String subject, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // EXTRA_EMAIL takes a String array, so the single recipient is wrapped in one.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                email
        });
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.external_email_no_activity, Toast.LENGTH_LONG).show();
        }
    }

    public static void navigateAddress(Activity activity, String address) {
        // A geo:0,0 URI with a q parameter asks a map app to search for the encoded address;
        // wrapping it in a chooser shows the app picker even when a default map app is set.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(address));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        try {
            activity.startActivity(Intent.createChooser(mapIntent, activity.getString(R.string.external_navigate_chooser)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.external_navigate_no_activity, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns silently when the fragment has no activity; a missing asset or a copy error shows
     * the file-not-generated Toast.
     */
    public static void shareFileFromAssets(BaseFragment fragment, String assetsFileName, MimeType mimeType) {
        Context context = fragment.getActivity();
        if (context == null) {
            return;
        }
        try {
            sharePreparedFile(context, fragment, context.getAssets().open(assetsFileName), assetsFileName, mimeType);
        } catch (IOException e) {
            Toast.makeText(fragment.getActivity(), R.string.generic_document_error_file_not_generated, Toast.LENGTH_LONG).show();
        }
    }

    public static void shareFile(BaseFragment fragment, File file, MimeType mimeType) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        try {
            // The stream is closed by FileUtils.copy, which sharePreparedFile calls.
            InputStream inFileStream = new FileInputStream(file);
            sharePreparedFile(activity, fragment, inFileStream, file.getName(), mimeType);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getActivity(), R.string.generic_error_occured, Toast.LENGTH_LONG).show();
        }
    }

    public static void shareText(BaseFragment fragment, String text) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        try {
            InputStream inFileStream = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
            // The text is written as UTF-8 bytes under one fixed file name, so each call replaces
            // the text file from the previous call.
            sharePreparedFile(activity, fragment, inFileStream, "technische_daten.txt", MimeType.TXT);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getActivity(), R.string.generic_error_occured, Toast.LENGTH_LONG).show();
        }
    }

    private static void sharePreparedFile(Context context, BaseFragment fragment, InputStream fileStreamToShare, String outputFileName, MimeType mimeType) throws IOException {
        // Every share uses the same sharing subfolder of the cache; an existing file of the same
        // name is deleted first, so shares with equal names overwrite each other.
        File outDir = new File(context.getCacheDir() + "/sharing");
        outDir.mkdirs();
        File outFile = new File(outDir, outputFileName);
        if (outFile.exists()) {
            outFile.delete();
        }
        FileUtils.copy(fileStreamToShare, outFile);

        // The authority is the package name plus a fixed suffix; it must match a FileProvider
        // declared in the manifest whose paths cover this cache folder, or getUriForFile throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".generic.tools.GenericFileProvider", outFile);

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType(mimeType.getValue());
        // The read grant lets the receiving app open the content URI even though the provider
        // itself is not exported.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        try {
            fragment.startActivity(Intent.createChooser(sharingIntent, fragment.getString(R.string.external_file_send_chooser)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getActivity(), R.string.external_file_send_no_activity, Toast.LENGTH_LONG).show();
        }
    }
}
