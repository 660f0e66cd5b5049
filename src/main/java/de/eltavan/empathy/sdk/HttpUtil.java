/*
 * Static network helpers: they read an HTTP response body as text, fetch and decode images on
 * background threads, and reduce a URL to its scheme and host. Each image loader starts a new
 * thread per call and delivers the decoded Bitmap through the given Consumer on that same thread,
 * so callers must move UI work to the main thread themselves.
 */
package de.eltavan.empathy.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

final class HttpUtil
{
    static String readInputStreamToString(HttpURLConnection connection)
    {
        String result;
        BufferedReader reader;
        StringBuilder sb;
        InputStream in = null;
        int status = 0;

        try
        {
            // If getResponseCode throws, the log shows status 0. For an error status,
            // getInputStream throws, so no body is read and null is returned.
            status = connection.getResponseCode();
            in = new BufferedInputStream(connection.getInputStream());

            reader = new BufferedReader(new InputStreamReader(in));

            sb = new StringBuilder();
            String line;
            // readLine strips line terminators and nothing adds them back, so a multi-line body
            // comes back joined into one line.
            while((line = reader.readLine()) != null)
            {
                sb.append(line);
            }

            result = sb.toString();

        }
        catch (Exception ex)
        {
            Log.e("EmpathySDK", "Error reading InputStream from " + connection.getURL().toString() + "\r\nstatus " + status);
            Log.e("EmpathySDK", ex.getMessage());
            result = null;
        }
        finally
        {
            if(in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException ex)
                {
                    Log.i("EmpathySDK", "Error closing InputStream from " + connection.getURL().toString());
                }
            }
        }
        return result;
    }

    static void readInputStreamToBitmap(URL url, final Consumer<Bitmap> onDecoded) {

        new Thread(() -> {
            try {

                final InputStream stream = url.openStream();

                var baos = new ByteArrayOutputStream();

                final byte[] buffer = new byte[8192];
                int len;

                try {
                    // Reads in 8 KB chunks until read returns -1 at end of stream; the finally
                    // block closes the stream even if reading fails.
                    while ((len = stream.read(buffer)) > 0)
                    {
                        baos.write(buffer, 0, len);
                    }

                    baos.close();
                } finally {
                    stream.close();
                }

                byte[] bytes = baos.toByteArray();
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // Undecodable data yields a null bitmap, and in that case the callback is never
                // invoked.
                if (bitmap != null) {
                    onDecoded.accept(bitmap);
                }
            } catch (IOException ex) {
                new Logger().withLogLevel(LogLevel.ERROR).withDefaultLogTag("HTTPUtil").e("Could not load Image from " + url.toExternalForm(), ex);
            }
        }).start();
    }

    static void loadAvatarFromUrl(final String urlString, final Consumer<Bitmap> onDecoded)
    {
        // Loaded off the main thread
        new Thread(() -> {
            try
            {
                // A malformed URL throws MalformedURLException, which is an IOException, so the
                // catch below logs it.
                final URL url = new URL(urlString);
                final InputStream stream = url.openStream();

                try
                {
                    onDecoded.accept(BitmapUtil.fromInputStream(stream));
                }
                finally
                {
                    stream.close();
                }
            }
            catch (IOException e)
            {
                Log.e("HTTPUtil", "IO Exception occured while reading Bitmap from URL " + urlString);
            }
        }).start();
    }

    public static String getHostNameWebAddress(String url) {
        final URI uri;
        try {
            uri = new URI(url);
        }
        catch (URISyntaxException e) {
            return null;
        }

        final var host = uri.getHost();

        // A scheme-less string such as 'example.com' parses as a path with no host, so the method
        // returns null.
        if (host == null){
            return null;
        }

        final boolean isHttps = url.startsWith("https://");
        final boolean isHttp = url.startsWith("http://") && !isHttps;

        final boolean isWWW = url.startsWith("https://www.") || url.startsWith("http://www.") || url.startsWith("www.");

        String returnHost = host;
        if (isWWW && !host.startsWith("www.")) {
            returnHost = "www." + host;
        }

        if (isHttps) {
            returnHost = "https://" + returnHost;
        } else if (isHttp) {
            returnHost = "http://" + returnHost;
        }

        return returnHost;
    }
}
