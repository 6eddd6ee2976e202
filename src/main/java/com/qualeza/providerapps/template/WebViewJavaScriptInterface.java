package com.qualeza.providerapps.template;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

class WebViewJavaScriptInterface {

    private Context context;

    /*
     * Context used to show the toasts
     */
    public WebViewJavaScriptInterface(Context context){
        this.context = context;
    }

    /*
     * Called from JavaScript in the web view; the @JavascriptInterface
     * annotation is needed for the method to be exposed.
     */
    @JavascriptInterface
    public void makeToast(String toastText, boolean lengthLong){
        Toast.makeText(context, toastText, lengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void LoginSuccess(String toastText){
        Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void LogoutSuccess(){
        Toast.makeText(context, "Logout Success" , Toast.LENGTH_SHORT).show();
    }


}
