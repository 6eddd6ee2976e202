package com.qualeza.providerapps.template;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualeza.providerapps.template.entities.Provider;
import com.qualeza.providerapps.template.entities.ProviderService;
import com.qualeza.providerapps.template.entities.ProviderServiceGroup;
import com.qualeza.providerapps.template.entities.ProviderStaff;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link StaffServicesFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link StaffServicesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StaffServicesFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PROVIDER = "provider";
    private static final String ARG_PROVIDER_STAFF = "providerstaff";
    private Provider mProvider;
    private ProviderStaff mProviderStaff;

    private ListView staffServicesListView;
    private int MAX_ROWS = 20;

    private View heroImageView;
    private TextView stickyView;
    private View stickyViewSpacer;

    private OnFragmentInteractionListener mListener;
    public OnStaffServiceSelectedListener mStaffServiceSelectedListener;

    public interface OnStaffServiceSelectedListener {
        public void sendStaffSelectedService(ProviderService selectedService);

    }

    public StaffServicesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment StaffServicesFragment.
     */
    public static StaffServicesFragment newInstance(Provider provider, ProviderStaff providerStaff) {
        StaffServicesFragment fragment = new StaffServicesFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PROVIDER, provider);
        args.putParcelable(ARG_PROVIDER_STAFF, providerStaff);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_staff_services, container, false);

        if (getArguments() != null) {
            mProvider = getArguments().getParcelable(ARG_PROVIDER);
            mProviderStaff = getArguments().getParcelable(ARG_PROVIDER_STAFF);
        }

        // Arguments are read here rather than in onCreate, so mProviderStaff is null and this line
        // throws if the fragment was built without newInstance or with a null staff.
        ArrayList<ProviderServiceGroup> providerServiceGroups = new ArrayList<ProviderServiceGroup>(mProviderStaff.ServiceGroup.size());
        ArrayList<ProviderService> providerServices = new ArrayList<ProviderService>();
        // Flattens every group's services into one list in group order; the groups themselves are
        // collected but only the flat list reaches the adapter.
        for (ProviderServiceGroup g : mProviderStaff.ServiceGroup) {
            providerServiceGroups.add(g);
            for (ProviderService s : g.Service) {
                providerServices.add(s);
            }
        }

        final int iconSize = getActivity().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.letter_tile_size);
        InitialsTileProvider tileProvider = new InitialsTileProvider(getActivity().getApplicationContext());

        staffServicesListView = view.findViewById(R.id.listViewStaffServices);
        heroImageView = view.findViewById(R.id.staffImageView);
        stickyView = view.findViewById(R.id.stickyView);

        // An empty image URI falls back to an initials tile built from the staff name; a null
        // ImageUri throws here.
        if (mProviderStaff.ImageUri.length() > 0) {
            Picasso.with(getActivity().getApplicationContext())
                    .load(mProviderStaff.ImageUri)
                    .fit()
                    .centerCrop()
                    .into((ImageView)heroImageView);
        } else {
            ImageView staffImageView = view.findViewById(R.id.staffImageView);
            // The name is passed as both the display text and the key for the tile.
            staffImageView.setImageBitmap(tileProvider.getLetterTile(mProviderStaff.Name, mProviderStaff.Name, iconSize, iconSize));
        }

        // The header holds a placeholder view whose position drives the sticky title as the list
        // scrolls.
        View header = inflater.inflate(R.layout.staff_services_list_header, null);
        stickyViewSpacer = header.findViewById(R.id.stickyViewPlaceholder);
        staffServicesListView.addHeaderView(header);
        staffServicesListView.setOnScrollListener(
                new AbsListView.OnScrollListener() {
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        // Offsets follow the header while it is still the first visible row; once
                        // it has scrolled off, even in one quick fling, the title pins to the top
                        // and the image rests scrolled up by half the header's height.
                        if (staffServicesListView.getFirstVisiblePosition() == 0) {
                            View firstChild = staffServicesListView.getChildAt(0);
                            int topY = 0;
                            if (firstChild != null) {
                                // With no children laid out yet, the offset stays 0 so the views
                                // sit at their layout positions.
                                topY = firstChild.getTop();
                            }
                            int heroTopY = stickyViewSpacer.getTop();
                            // The sticky title follows the placeholder down the list but is
                            // clamped at 0, so it pins to the top once the placeholder scrolls
                            // past it.
                            stickyView.setY(Math.max(0, heroTopY + topY));

                            // Set the image to scroll half of the amount that of ListView
                            heroImageView.setY(topY * 0.5f);
                        } else {
                            stickyView.setY(0);
                            heroImageView.setY(-header.getHeight() * 0.5f);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(AbsListView arg0, int arg1) {
                    }
                });

        // The selection listener is handed over as it is now; it is only set in onAttach, which
        // runs before this method, so the adapter keeps the activity reference even after onDetach
        // clears the field.
        StaffServicesListViewAdapter staffServicesListViewAdapter = new StaffServicesListViewAdapter(getActivity().getApplicationContext(), providerServices, mStaffServiceSelectedListener);
        staffServicesListView.setAdapter(staffServicesListViewAdapter);
        // Row clicks do nothing; selection happens only through each row's book button.
        staffServicesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, or attaching fails immediately.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // This cast is unchecked, so a host that is not an OnStaffServiceSelectedListener fails
        // here with a ClassCastException.
        mStaffServiceSelectedListener = (OnStaffServiceSelectedListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both listeners are dropped so the fragment does not keep the detached activity alive.
        mListener = null;
        mStaffServiceSelectedListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
