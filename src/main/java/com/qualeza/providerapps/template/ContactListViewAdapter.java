/*
 * Supplies ListView rows for a list of ContactDto. Each row shows an icon chosen from the contact
 * type, with the contact's URL or value as its text. ContactFragment reads that text back from the
 * same view when a row is tapped.
 */
package com.qualeza.providerapps.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeza.providerapps.template.entities.ContactDto;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ContactListViewAdapter extends ArrayAdapter
{
    private LayoutInflater inflater;
    private Context context;
    /**
     * The same list passed to the ArrayAdapter superclass, used here for direct lookups by
     * position in getView.
     */
    private ArrayList<ContactDto> contactInfoList;

    public ContactListViewAdapter(Context context, ArrayList<ContactDto> contactInfo)
    {
        super(context, R.layout.contact_list_row, contactInfo);
        this.context = context;

        contactInfoList = contactInfo;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Recycled rows are reused as given. Every field is overwritten below, so no stale icon or
        // text remains.
        if (convertView == null) {convertView = inflater.inflate(R.layout.contact_list_row,parent,false);}

        ContactDto contactDto = contactInfoList.get(position);
        int contactIconSrc;

        // Matches the exact labels built by ContactFragment. 0 marks an unknown type, since no
        // generated resource id is 0.
        contactIconSrc = contactDto.ContactType.equals("Phone") ? R.drawable.phone :
                contactDto.ContactType.equals("Email") ? R.drawable.message :
                        contactDto.ContactType.equals("Website") ? R.drawable.website :
                                contactDto.ContactType.equals("Facebook") ? R.drawable.facebook :
                                        contactDto.ContactType.equals("Twitter") ? R.drawable.twitter :
                                                contactDto.ContactType.equals("Pinterest") ? R.drawable.pinterest :
                                                        contactDto.ContactType.equals("Instagram") ? R.drawable.instagram :
                                                                contactDto.ContactType.equals("GooglePlus") ? R.drawable.googleplus :
                                                                        contactDto.ContactType.equals("LinkedIn") ? R.drawable.linkedin :
                                                                                contactDto.ContactType.equals("Yelp") ? R.drawable.yelp :
                                                                                        contactDto.ContactType.equals("Youtube") ? R.drawable.youtube :
                                                                                                0;

        // For example, a type spelled "YouTube" maps to 0 above and gets the generic share icon
        // here.
        if (contactIconSrc == 0)
        {
            contactIconSrc = R.drawable.ic_menu_share;
        }

        // Picasso loads the drawable resource, and fit() scales it to the ImageView's measured
        // size, waiting until the view has been laid out.
        Picasso.with(context).load(contactIconSrc).fit().into(((ImageView)convertView.findViewById(R.id.contactIconImage)));
        ((TextView)convertView.findViewById(R.id.contactTypeName)).setText(contactDto.ContactUrl);

        return convertView;
    }
}
