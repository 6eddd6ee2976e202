/*
 * Lists the staff from its arguments, one row per member with a picture and a name. On a tap it
 * sends the Provider and the tapped ProviderStaff to the host through OnStaffSelectedListener. A
 * member with a non-empty ImageUri gets that image loaded by Picasso. A member without one gets an
 * InitialsTileProvider tile keyed on the name, so the same name always gets the same colour.
 */
package com.qualeza.providerapps.template;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualeza.providerapps.template.entities.Provider;
import com.qualeza.providerapps.template.entities.ProviderStaff;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the staff with name and picture; tapping one hands the staff member to the host.
 */
public class StaffFragment extends Fragment {
    private static final String ARG_PROVIDER = "provider";
    private static final String ARG_PROVIDER_STAFF = "providerstafflist";

    private Provider mProvider;
    private ArrayList<ProviderStaff> mProviderStaff;

    private OnFragmentInteractionListener mListener;
    private OnStaffSelectedListener mStaffSelectedListener;

    public interface OnStaffSelectedListener {
        void sendSelectedStaff(Provider provider, ProviderStaff providerStaff);
    }

    public StaffFragment() {
        // Required empty public constructor
    }

    public static StaffFragment newInstance(Provider provider, List<ProviderStaff> providerStaff) {
        StaffFragment fragment = new StaffFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PROVIDER, provider);
        // putParcelableArrayList takes an ArrayList, so the given list is copied into one.
        args.putParcelableArrayList(ARG_PROVIDER_STAFF, new ArrayList<ProviderStaff>(providerStaff));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        if (getArguments() != null) {
            mProvider = getArguments().getParcelable(ARG_PROVIDER);
            mProviderStaff = getArguments().getParcelableArrayList(ARG_PROVIDER_STAFF);
        }

        final Context context = getActivity().getApplicationContext();
        // The tiles are drawn at the letter_tile_size dimension in pixels, so each tile bitmap is
        // square at that size.
        final int iconSize = context.getResources().getDimensionPixelSize(R.dimen.letter_tile_size);
        // One tile provider serves every row: it keeps a single Paint and draws a fresh bitmap on
        // each call.
        final InitialsTileProvider tileProvider = new InitialsTileProvider(context);

        ListView listView = view.findViewById(R.id.listView);
        // Each row is an icon and a text, as in the contact list.
        listView.setAdapter(new ArrayAdapter<ProviderStaff>(context, R.layout.contact_list_row, mProviderStaff) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused; only a missing row is inflated from the row layout.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.contact_list_row, parent, false);
                }
                ProviderStaff staff = getItem(position);
                ImageView picture = convertView.findViewById(R.id.contactIconImage);
                // Same rule as StaffServicesFragment: the photo, or an initials tile without one.
                if (staff.ImageUri.length() > 0) {
                    // fit() sizes the load to the ImageView's measured bounds, and centerCrop
                    // fills them by cropping the overflow.
                    Picasso.with(context).load(staff.ImageUri).fit().centerCrop().into(picture);
                } else {
                    // Cancelled first because a recycled row may still have a photo request from
                    // its previous staff member. Without this, that photo could arrive later and
                    // replace the tile.
                    Picasso.with(context).cancelRequest(picture);
                    // The name is both the text and the colour key. For example, "Ana Lopez" gives
                    // the letters AL, and an empty name gives a plain coloured tile with no
                    // letters.
                    picture.setImageBitmap(tileProvider.getLetterTile(staff.Name, staff.Name, iconSize, iconSize));
                }
                ((TextView) convertView.findViewById(R.id.contactTypeName)).setText(staff.Name);
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mProviderStaff directly because the adapter was built on
                // that same list.
                mStaffSelectedListener.sendSelectedStaff(mProvider, mProviderStaff.get(position));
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
        // This cast has no check, so the host must also implement OnStaffSelectedListener or
        // attaching throws ClassCastException.
        mStaffSelectedListener = (OnStaffSelectedListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mStaffSelectedListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
