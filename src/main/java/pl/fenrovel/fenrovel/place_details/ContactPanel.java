/*
 * Contact section of the place details screen. It binds the collapsible panel to the contact ids
 * and fills the phone, address, city code and city text views from a PlaceDetails, both in the
 * constructor and on each later updateContent call.
 */
package pl.fenrovel.fenrovel.place_details;

import android.content.Context;

import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.fragments.PlaceDetailsFragment;
import pl.fenrovel.fenrovel.places.PlaceDetails;

public class ContactPanel extends Panel {
    public ContactPanel(Context context, PlaceDetailsFragment fragment, PlaceDetails placeDetails) {
        super(context, fragment, R.id.contact, R.id.contact_toggle, R.id.contact_content);
        updateContent(placeDetails);
    }

    public void updateContent(PlaceDetails placeDetails) {
        setContentText(R.id.phone_number, placeDetails.phone);
        setContentText(R.id.address, placeDetails.address);
        setContentText(R.id.city_code, placeDetails.cityCode);
        setContentText(R.id.city, placeDetails.city);
    }
}
