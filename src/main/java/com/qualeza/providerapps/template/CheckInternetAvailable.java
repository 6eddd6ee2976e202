/*
 * Checks for a network connection off the main thread through NetworkUtil.IsInternetAvailable.
 * When the check reports no connection, it shows an alert on the MainActivity given to the
 * constructor. The alert is stored in the activity's alertDialog field. Its Try Again button
 * dismisses it and calls the activity's refresh, which can start the check again.
 */
package com.qualeza.providerapps.template;

import android.content.DialogInterface;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

public class CheckInternetAvailable extends AsyncTask<String, Void, Boolean> {
    private MainActivity mainActivity;

    public CheckInternetAvailable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return NetworkUtil.IsInternetAvailable();
    }

    @Override
    protected void onPostExecute(Boolean hasInternet) {
        super.onPostExecute(hasInternet);

        // Nothing happens when a connection is found, and any earlier alert is left as it is.
        if (!hasInternet) {
            // Replaces the activity's earlier dialog, which onDestroy also closes.
            if (mainActivity.alertDialog != null) {
                mainActivity.alertDialog.dismiss();
            }
            final AlertDialog alert = new AlertDialog.Builder(mainActivity).create();
            mainActivity.alertDialog = alert;
            alert.setTitle("Alert");
            alert.setMessage("No internet connection is available. Please connect and try again.");
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "Try Again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                            mainActivity.refresh();
                        }
                    });
            alert.show();
        }
    }
}
