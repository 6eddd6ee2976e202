package com.qualeza.providerapps.template;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * Shows a web page (booking, submenu pages, the welcome popup's link) inside the app. Pages can
 * call WebViewJavaScriptInterface as "Android".
 */
public class WebViewFragment extends Fragment {
    // Callers that replace the arguments put the URL under this same key.
    private static final String ARG_URL = "url";

    private String mUrl;

    private OnFragmentInteractionListener mListener;

    public WebViewFragment() {
        // Required empty public constructor
    }

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments mUrl stays null when loadUrl is called.
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
        }

        WebView webView = (WebView) inflater.inflate(R.layout.fragment_web_view, container, false);
        // Pages need JavaScript on to call the "Android" interface at all.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Added before loadUrl, so the object already exists when the page's scripts first run.
        webView.addJavascriptInterface(new WebViewJavaScriptInterface(getContext()), "Android");
        webView.loadUrl(mUrl);
        return webView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
