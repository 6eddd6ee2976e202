/*
 * Binds a flat list of ProviderService entries to list rows. Each row shows the service name, a
 * duration-and-price line and a button whose label depends on whether the service can be booked
 * online. Pressing that button hands a clone of the row's service to the selection listener given
 * at construction.
 */
package com.qualeza.providerapps.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.qualeza.providerapps.template.entities.ProviderService;

import java.util.ArrayList;

public class StaffServicesListViewAdapter extends ArrayAdapter {

    private Context context;
    /**
     * This is the same list handed to the ArrayAdapter superclass, and click handlers index into
     * it by the position stored in the button tag.
     */
    private ArrayList<ProviderService> services;
    private LayoutInflater inflater;
    /**
     * It is called directly on each button press, so it has to be non-null by then.
     */
    private StaffServicesFragment.OnStaffServiceSelectedListener mStaffServiceSelectedListener;

    public StaffServicesListViewAdapter(Context context, ArrayList<ProviderService> services, StaffServicesFragment.OnStaffServiceSelectedListener mStaffServiceSelectedListener) {
        super(context, R.layout.staff_services_list_row, services);
        this.context = context;
        this.services = services;
        this.mStaffServiceSelectedListener = mStaffServiceSelectedListener;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives as convertView, and a new row is inflated only when none is
        // offered. Every view below is therefore set on each call, or it would keep the values of
        // the row it showed before.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.staff_services_list_row, parent, false);
        }

        final Button b = convertView.findViewById(R.id.bookButton);
        // The tag is refreshed on every bind because a recycled button may still carry an old
        // position, and the handler reads the tag at click time. For example, a button first bound
        // at 0 and reused for 7 sends services.get(7).
        b.setTag(position);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int position = (Integer) v.getTag();
                ProviderService selectedService = services.get(position);
                // A clone is passed so the receiver gets its own object rather than the list's
                // entry.
                mStaffServiceSelectedListener.sendStaffSelectedService(selectedService.clone());
            }
        });
        

        ProviderService service = services.get(position);
        if (service.CanBookOnline) b.setText("Book Now");
        else b.setText("Call Now");

        TextView serviceName = convertView.findViewById(R.id.serviceName);
        serviceName.setText(service.Name);

        // For example, Minutes 45 gives "45 min, " followed by the string form of Price.
        String durationAndPrice = service.Minutes + " min, " + service.Price;

        TextView serviceDurationAndPrice = convertView.findViewById(R.id.serviceDurationAndPrice);
        serviceDurationAndPrice.setText(durationAndPrice);

        convertView.setBackgroundResource(R.color.staffServicesListBackgroundColor);

        return convertView;
    }
}
