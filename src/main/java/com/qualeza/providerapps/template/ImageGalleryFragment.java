/*
 * Shows the provider images from its arguments as a grid of square thumbnails, each a third of the
 * screen width. On a tap it builds the array of all full-size image URLs, in list order, and sends
 * it with the tapped position to the host. The list travels as a Parcelable array list in the
 * arguments bundle and is read back in onCreateView. The host must implement
 * OnImageSelectedListener as well as OnFragmentInteractionListener.
 */
package com.qualeza.providerapps.template;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.qualeza.providerapps.template.entities.ProviderImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the gallery's thumbnails; tapping one hands its position and all image URLs to the
 * host.
 */
public class ImageGalleryFragment extends Fragment {
    private static final String ARG_PROVIDER_IMAGES = "providerimages";

    private ArrayList<ProviderImage> mProviderImages;

    private OnFragmentInteractionListener mListener;
    private OnImageSelectedListener mImageSelectedListener;

    public interface OnImageSelectedListener {
        void sendImagePosition(int imagePosition, String[] imageUrls);
    }

    public ImageGalleryFragment() {
        // Required empty public constructor
    }

    public static ImageGalleryFragment newInstance(List<ProviderImage> providerImages) {
        ImageGalleryFragment fragment = new ImageGalleryFragment();
        Bundle args = new Bundle();
        // putParcelableArrayList takes an ArrayList, so the given list is copied into one before
        // it is stored.
        args.putParcelableArrayList(ARG_PROVIDER_IMAGES, new ArrayList<ProviderImage>(providerImages));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_gallery, container, false);

        if (getArguments() != null) {
            mProviderImages = getArguments().getParcelableArrayList(ARG_PROVIDER_IMAGES);
        }

        final Context context = getActivity().getApplicationContext();
        // Three thumbnails fit across: on a display 1080 pixels wide, each is 360 by 360 pixels.
        final int thumbnailSize = context.getResources().getDisplayMetrics().widthPixels / 3;

        GridView gridView = view.findViewById(R.id.imageGridView);
        // Resource id 0 is passed because getView below builds its own ImageView and never
        // inflates a layout.
        gridView.setAdapter(new ArrayAdapter<ProviderImage>(context, 0, mProviderImages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView thumbnail = (ImageView) convertView;
                // A recycled view is reused as is; only a newly created one needs its square
                // layout params.
                if (thumbnail == null) {
                    thumbnail = new ImageView(context);
                    thumbnail.setLayoutParams(new AbsListView.LayoutParams(thumbnailSize, thumbnailSize));
                }
                // Each bind starts a new Picasso load into the ImageView, which replaces any
                // earlier request for a recycled view. resize and centerCrop scale the image and
                // crop it to fill the square.
                Picasso.with(context).load(getItem(position).Thumbnail).resize(thumbnailSize, thumbnailSize).centerCrop().into(thumbnail);
                return thumbnail;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The URLs are collected on each tap in the same order as the grid, so position
                // indexes the tapped image's URL in the array.
                String[] imageUrls = new String[mProviderImages.size()];
                for (int i = 0; i < imageUrls.length; i++) {
                    imageUrls[i] = mProviderImages.get(i).Url;
                }
                mImageSelectedListener.sendImagePosition(position, imageUrls);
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
        // This cast has no check, so the host must also implement OnImageSelectedListener or
        // attaching throws ClassCastException.
        mImageSelectedListener = (OnImageSelectedListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mImageSelectedListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
