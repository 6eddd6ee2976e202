/*
 * Turns the service groups from its arguments into a plain list of their names. On a tap it sends
 * the Provider, together with the group at the tapped position, to the host through
 * OnServiceTypeSelectedListener. The names are copied from the group list in sequence, so rows and
 * groups share one order, which lets the click position index the group list.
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
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.qualeza.providerapps.template.entities.Provider;
import com.qualeza.providerapps.template.entities.ProviderServiceGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the provider's service groups by name; tapping one hands it to the host.
 */
public class ServiceTypeFragment extends Fragment {
    private static final String ARG_PROVIDER = "provider";
    private static final String ARG_PROVIDER_SERVICE_GROUPS = "providerservicegroups";

    private Provider mProvider;
    private ArrayList<ProviderServiceGroup> mProviderServiceGroups;

    private OnFragmentInteractionListener mListener;
    private OnServiceTypeSelectedListener mServiceTypeSelectedListener;

    public interface OnServiceTypeSelectedListener {
        void sendSelectedServiceType(Provider provider, ProviderServiceGroup providerServiceGroup);
    }

    public ServiceTypeFragment() {
        // Required empty public constructor
    }

    public static ServiceTypeFragment newInstance(Provider provider, List<ProviderServiceGroup> providerServiceGroups) {
        ServiceTypeFragment fragment = new ServiceTypeFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PROVIDER, provider);
        // putParcelableArrayList takes an ArrayList, so the given list is copied into one.
        args.putParcelableArrayList(ARG_PROVIDER_SERVICE_GROUPS, new ArrayList<ProviderServiceGroup>(providerServiceGroups));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        if (getArguments() != null) {
            mProvider = getArguments().getParcelable(ARG_PROVIDER);
            mProviderServiceGroups = getArguments().getParcelableArrayList(ARG_PROVIDER_SERVICE_GROUPS);
        }

        // Only the names go to the adapter, and group i's name becomes row i. For example, tapping
        // the second row selects mProviderServiceGroups.get(1).
        ArrayList<String> groupNames = new ArrayList<String>();
        for (ProviderServiceGroup group : mProviderServiceGroups) {
            groupNames.add(group.Name);
        }

        ListView listView = view.findViewById(R.id.listView);
        // simple_list_item_1 is a single TextView, which ArrayAdapter fills with each name string.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, groupNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Provider read from the arguments travels along with the group; the listener
                // is the host that was cast in onAttach.
                mServiceTypeSelectedListener.sendSelectedServiceType(mProvider, mProviderServiceGroups.get(position));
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
        // This cast has no check, so the host must also implement OnServiceTypeSelectedListener or
        // attaching throws ClassCastException.
        mServiceTypeSelectedListener = (OnServiceTypeSelectedListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Cleared so that the fragment holds no reference to a detached host.
        mServiceTypeSelectedListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
