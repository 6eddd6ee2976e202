/*
 * Shows the services of one ProviderServiceGroup through StaffServicesListViewAdapter. It relays
 * that adapter's selection callback to the host's OnServiceSelectedListener. The Provider and the
 * group come from the arguments bundle, and only the group's Service collection is listed.
 */
package com.qualeza.providerapps.template;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.qualeza.providerapps.template.entities.Provider;
import com.qualeza.providerapps.template.entities.ProviderService;
import com.qualeza.providerapps.template.entities.ProviderServiceGroup;

import java.util.ArrayList;

/**
 * Lists the services of one group with their minutes and price; each row's button hands the
 * service to the host.
 */
public class ServicesFragment extends Fragment {
    // MainActivity replaces the arguments with a bundle under these same keys.
    private static final String ARG_PROVIDER = "provider";
    private static final String ARG_PROVIDER_SERVICE_GROUP = "providerservicegroup";

    private Provider mProvider;
    private ProviderServiceGroup mProviderServiceGroup;

    private OnFragmentInteractionListener mListener;
    private OnServiceSelectedListener mServiceSelectedListener;

    public interface OnServiceSelectedListener {
        void sendSelectedService(ProviderService providerService);
    }

    public ServicesFragment() {
        // Required empty public constructor
    }

    public static ServicesFragment newInstance(Provider provider, ProviderServiceGroup providerServiceGroup) {
        ServicesFragment fragment = new ServicesFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PROVIDER, provider);
        args.putParcelable(ARG_PROVIDER_SERVICE_GROUP, providerServiceGroup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        if (getArguments() != null) {
            mProvider = getArguments().getParcelable(ARG_PROVIDER);
            mProviderServiceGroup = getArguments().getParcelable(ARG_PROVIDER_SERVICE_GROUP);
        }

        // The rows are the staff services' rows: name, "minutes min, price" and a Book/Call button.
        ListView listView = view.findViewById(R.id.listView);
        // The listener is copied into a final local when the view is created. The adapter's
        // callback keeps calling the host captured here even after onDetach has set the field to
        // null.
        final OnServiceSelectedListener serviceSelectedListener = mServiceSelectedListener;
        // The adapter gets the application context and a new ArrayList holding the group's Service
        // collection, so it works on a list of its own.
        listView.setAdapter(new StaffServicesListViewAdapter(getActivity().getApplicationContext(),
                new ArrayList<ProviderService>(mProviderServiceGroup.Service),
                new StaffServicesFragment.OnStaffServiceSelectedListener() {
                    @Override
                    public void sendStaffSelectedService(ProviderService selectedService) {
                        serviceSelectedListener.sendSelectedService(selectedService);
                    }
                }));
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
        // This cast has no check, so the host must also implement OnServiceSelectedListener or
        // attaching throws ClassCastException.
        mServiceSelectedListener = (OnServiceSelectedListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Clearing the field does not reach the copy captured by an existing adapter.
        mServiceSelectedListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
