/*
 * Shows a screen with three parts: a button that shares a text message through any app that
 * accepts plain text, the installed app's version name, and a logo that opens a web address taken
 * from string resources. newInstance puts a Provider into the arguments bundle, and onCreateView
 * reads it back before wiring the click handlers, so the share handler depends on that read. The
 * host context must implement OnFragmentInteractionListener. onAttach enforces this and onDetach
 * drops the reference, so onButtonPressed reaches the host only while attached.
 */
package com.qualeza.providerapps.template;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.qualeza.providerapps.template.entities.Provider;

public class AppShareFragment extends Fragment
{
    private static final String ARG_PROVIDER = "provider";

    private Provider mProvider;

    private OnFragmentInteractionListener mListener;

    /**
     * Use this instead of the constructor. The provider travels in the arguments bundle, which the
     * framework keeps when it recreates the fragment; fields set directly would be lost.
     */
    public static AppShareFragment newInstance(Provider provider)
    {
        AppShareFragment fragment = new AppShareFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PROVIDER, provider);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept empty and public because the framework recreates fragments through a no-argument
     * constructor.
     */
    public AppShareFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (getArguments() != null)
        {
            // mProvider stays null when no arguments were set, so the share handler needs the
            // fragment to have been built with newInstance.
            mProvider = getArguments().getParcelable(ARG_PROVIDER);
        }

        View rootView = inflater.inflate(R.layout.fragment_app_share, container, false);

        // Share app
        Button shareAppButton = rootView.findViewById(R.id.app_share_button);
        shareAppButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {Share();}

            private void Share()
            {
                Intent shareAppIntent = new Intent(Intent.ACTION_SEND);
                // NEW_TASK is needed because both this intent and the chooser are started from the
                // application context, not from the activity.
                shareAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareAppIntent.setType("text/plain");

                // With a null or empty ShareApp the message ends in the two trailing spaces.
                // Otherwise the link follows those spaces directly.
                String message = "Hey! Check out this great new app!  ";
                // Append the app's share link, if any
                if (mProvider.ShareApp != null && mProvider.ShareApp.length() > 0) {message += mProvider.ShareApp;}

                shareAppIntent.putExtra(Intent.EXTRA_SUBJECT, "Check it out!");
                shareAppIntent.putExtra(Intent.EXTRA_TEXT, message);

                Intent chooserIntent = Intent.createChooser(shareAppIntent, "Open With");

                // The check resolves the plain share intent, not the chooser. The toast therefore
                // appears only when no installed activity accepts a text/plain send.
                if (shareAppIntent.resolveActivity(getActivity().getApplicationContext().getPackageManager()) != null) {
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().getApplicationContext().startActivity(chooserIntent);
                } else {Toast.makeText(getActivity().getApplicationContext(), "No app found on your device which can perform this action", Toast.LENGTH_SHORT).show();}
            }
        });

        // Show version number
        TextView appVersionTextView = rootView.findViewById(R.id.app_version);
        // Stays empty if the package lookup throws, so the version label shows nothing instead of
        // failing.
        String versionName = "";

        try {versionName = getActivity().getApplicationContext().getPackageManager().getPackageInfo(getActivity().getApplicationContext().getPackageName(), 0).versionName;} 
        catch (PackageManager.NameNotFoundException e) {e.printStackTrace();}

        appVersionTextView.setText(versionName);

        ImageView logoImageView = rootView.findViewById(R.id.logo_imageView);

        final String url = getString(R.string.sa_main_url);
        logoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });

        return rootView;
    }

    public void onButtonPressed(Uri uri)
    {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }
}
