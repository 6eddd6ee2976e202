/*
 * Reads a ProviderAddress and a list of ProviderHours from the arguments bundle in onCreateView
 * and writes them as plain text into two TextViews. The address becomes three lines: LocationName,
 * Street, then "City, State Zip". The hours become one line per day.
 */
package com.qualeza.providerapps.template;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualeza.providerapps.template.entities.Provider;
import com.qualeza.providerapps.template.entities.ProviderAddress;
import com.qualeza.providerapps.template.entities.ProviderHours;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the location's name and address and each day's opening hours.
 */
public class LocationFragment extends Fragment {
    private static final String ARG_PROVIDER = "provider";
    private static final String ARG_PROVIDER_ADDRESS = "provideraddress";
    private static final String ARG_PROVIDER_HOURS = "providerhours";

    private Provider mProvider;
    private ProviderAddress mProviderAddress;
    private ArrayList<ProviderHours> mProviderHours;

    private OnFragmentInteractionListener mListener;

    public LocationFragment() {
        // Required empty public constructor
    }

    public static LocationFragment newInstance(Provider provider, ProviderAddress providerAddress, List<ProviderHours> providerHours) {
        LocationFragment fragment = new LocationFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PROVIDER, provider);
        args.putParcelable(ARG_PROVIDER_ADDRESS, providerAddress);
        // putParcelableArrayList takes an ArrayList, so the list is copied into one. A null hours
        // list therefore throws here.
        args.putParcelableArrayList(ARG_PROVIDER_HOURS, new ArrayList<ProviderHours>(providerHours));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, container, false);

        if (getArguments() != null) {
            mProvider = getArguments().getParcelable(ARG_PROVIDER);
            mProviderAddress = getArguments().getParcelable(ARG_PROVIDER_ADDRESS);
            // The address and the hours list are dereferenced below without null checks, so both
            // must be present in the arguments.
            mProviderHours = getArguments().getParcelableArrayList(ARG_PROVIDER_HOURS);
        }

        ((TextView) view.findViewById(R.id.locationAddress)).setText(mProviderAddress.LocationName + "\n"
                + mProviderAddress.Street + "\n"
                + mProviderAddress.City + ", " + mProviderAddress.State + " " + mProviderAddress.Zip);

        // Each day becomes one line: for Day "Monday", Open "9:00" and Close "17:00" the line is
        // "Monday: 9:00 - 17:00". trim() then drops the newline after the last day. With no days
        // the text is empty.
        StringBuilder hours = new StringBuilder();
        for (ProviderHours day : mProviderHours) {
            hours.append(day.Day).append(": ").append(day.Open).append(" - ").append(day.Close).append("\n");
        }
        ((TextView) view.findViewById(R.id.locationHours)).setText(hours.toString().trim());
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
