/*
 * Fetches place records from RestPlaceRetriever and turns each one that passes isValid into an ORM
 * Place. It logs the id of each invalid record and drops it, so the list can be shorter than the
 * server's array.
 */
package pl.fenrovel.fenrovel.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import pl.fenrovel.fenrovel.api.datatypes.JsonPlace;
import pl.fenrovel.fenrovel.places.Place;

public class PlaceRetriever {

	@Inject
	RestPlaceRetriever restPlaceRetriever;

	public List<Place> getPlaces() {
		JsonPlace[] jsonPlaces = restPlaceRetriever.getJsonPlaces();
		Log.d("PlaceRetriever", "Fetched " + jsonPlaces.length + " places from Server");
		List<Place> places = new ArrayList<>();
		for (JsonPlace place: jsonPlaces) {
			if (place.isValid()) {
				places.add(place.asOrmPlace());
			} else {
				Log.d("PlaceRetriever", "Place " + place.id + " is invalid");
			}
		}

		return places;
	}

}
