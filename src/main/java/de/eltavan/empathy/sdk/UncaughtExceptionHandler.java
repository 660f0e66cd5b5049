/*
 * Reports a crash from any thread by logging one error entry. The entry has a title built from the
 * innermost cause's message and a full stack trace, and it is posted onto the activity's UI
 * thread.
 */
package de.eltavan.empathy.sdk;

import android.app.Activity;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

final class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler
{
    private static final String TAG = "EmpathySDK";
    private final Activity activity;

    public UncaughtExceptionHandler(Activity activity)
    {
        this.activity = activity;
    }

    // We may be on a non-UI thread here, so the logging is posted to the UI thread.
    @Override
    public void uncaughtException(Thread t, final Throwable e)
    {
        activity.runOnUiThread(() -> {
            String title = "Fatal error: " + getTopLevelCauseMessage(e);
            String msg = getRecursiveStackTrace(e);
            Log.e(TAG, title + "\n\n" + msg);
        });
    }

    private static String getTopLevelCauseMessage(Throwable t)
    {
        Throwable result = t;
        // Walks getCause to the end of the chain. For A caused by B caused by C it returns C's
        // message, which may itself be null.
        while (result.getCause() != null) {
            result = result.getCause();
        }
        return result.getMessage();
    }

    private static String getRecursiveStackTrace(Throwable t)
    {
        StringWriter sw = new StringWriter();
        // printStackTrace also writes every "Caused by" section, so the text covers the whole
        // chain.
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
