/*
 * Inflates the home layout and loads the bundled home image with Picasso. When the image has been
 * placed in the view, the host activity is called back through OnHomeFragmentLoaded. The host must
 * implement both listener interfaces. The callback reference is cleared on detach, so a Picasso
 * callback arriving after detaching does nothing.
 */
package com.qualeza.providerapps.template;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Shows the home image. Once it is shown, the host is told, and MainActivity then asks for the
 * provider feed.
 */
public class HomeFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    private OnHomeFragmentLoaded mHomeFragmentLoaded;

    public interface OnHomeFragmentLoaded {
        void homeImageDisplayed();
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // No feed is known yet, so the bundled home image is shown.
        Picasso.with(getActivity().getApplicationContext())
                .load(R.drawable.home_image)
                .into((ImageView) view.findViewById(R.id.homeImageView), new Callback() {
                    @Override
                    public void onSuccess() {
                        // Checked because the load completes asynchronously and may finish after
                        // onDetach has set the listener to null.
                        if (mHomeFragmentLoaded != null) {
                            mHomeFragmentLoaded.homeImageDisplayed();
                        }
                    }

                    // A failed load calls no one, so homeImageDisplayed is sent only after a
                    // successful display.
                    @Override
                    public void onError() {
                    }
                });
        return view;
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
        // This cast has no check, so a host that passes the first check but does not implement
        // OnHomeFragmentLoaded makes attaching throw ClassCastException.
        mHomeFragmentLoaded = (OnHomeFragmentLoaded) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mHomeFragmentLoaded = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
