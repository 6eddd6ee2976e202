/*
 * Fetches the text at one URL on a background thread. On the main thread it then either shows a
 * toast, when the download failed, or passes the text to the delegate. doInBackground returns null
 * to signal failure, and onPostExecute checks for it. An IOException thrown by the delegate is
 * caught and printed rather than passed on.
 */
package com.qualeza.providerapps.template;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the provider feed off the main thread and hands its text to the delegate on the main
 * thread.
 */
public class GetProviderFeed extends AsyncTask<String, Void, String> {

    public interface ProviderFeedResponse {
        void processProviderFeed(String json) throws IOException;
    }

    private Context context;
    private ProviderFeedResponse delegate;

    public GetProviderFeed(Context context, ProviderFeedResponse delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only the first argument is read, so execute needs at least one URL. A malformed URL
            // throws MalformedURLException, which is an IOException, before connection is
            // assigned, so the finally block sees null.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            StringBuilder json = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            try {
                char[] buffer = new char[1024];
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    // Only n chars are appended because the final read may fill just part of the
                    // buffer.
                    json.append(buffer, 0, n);
                }
            } finally {
                reader.close();
            }
            return json.toString();
        } catch (IOException e) {
            Log.e("GetProviderFeed", "Could not download the provider feed from " + urls[0], e);
            // Null is the failure signal that onPostExecute turns into a toast.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String json) {
        // A failed download leaves the drawer as it was.
        if (json == null) {
            Toast.makeText(context, "The provider information could not be loaded", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            delegate.processProviderFeed(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
