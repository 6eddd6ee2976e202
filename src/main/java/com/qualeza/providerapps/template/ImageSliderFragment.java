/*
 * Full-screen dialog that pages through an array of image URLs with a ViewPager, opening on the
 * given position. The position and URL array come from the arguments bundle. The pager adapter
 * builds one ImageView per page on demand, loads its URL with Picasso, and removes the view when
 * the pager discards the page.
 */
package com.qualeza.providerapps.template;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

/**
 * Shows the gallery's images full size, one at a time, swipeable, starting at the tapped one.
 */
public class ImageSliderFragment extends DialogFragment {
    // MainActivity replaces the arguments with a bundle under these same keys.
    private static final String ARG_POSITION = "position";
    private static final String ARG_IMAGE_URLS = "imageurls";

    private int mPosition;
    private String[] mImageUrls;

    private OnFragmentInteractionListener mListener;

    public ImageSliderFragment() {
        // Required empty public constructor
    }

    public static ImageSliderFragment newInstance(int position, String[] imageUrls) {
        ImageSliderFragment fragment = new ImageSliderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putStringArray(ARG_IMAGE_URLS, imageUrls);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog is built, so the full-screen no-title theme takes
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_POSITION);
            mImageUrls = getArguments().getStringArray(ARG_IMAGE_URLS);
        }

        // The cast relies on the layout's root being the ViewPager itself.
        ViewPager viewPager = (ViewPager) inflater.inflate(R.layout.fragment_image_slider, container, false);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count equals the URL count, so an empty array gives an empty pager.
                return mImageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page object, so an identity
                // comparison matches a page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup pager, int position) {
                ImageView image = new ImageView(pager.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Picasso.with(pager.getContext()).load(mImageUrls[position]).into(image);
                // The adapter has to add the view to the pager itself; returning it alone is not
                // enough.
                pager.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup pager, int position, Object object) {
                // Mirrors instantiateItem: the object is the ImageView that was added there.
                pager.removeView((View) object);
            }
        });
        // Passing false jumps straight to the tapped image without animating through the pages
        // before it. For example, position 4 opens on the fifth URL.
        viewPager.setCurrentItem(mPosition, false);
        return viewPager;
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
