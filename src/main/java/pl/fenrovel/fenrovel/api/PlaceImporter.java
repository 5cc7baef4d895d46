/*
 * Downloads the full place list and syncs the PlaceProvider store with it. Places are created or
 * updated, then removeOlderThan gets the oldest lastUpdate in the batch. An empty list clears the
 * store instead. On a RestClientException the store is left untouched and the connection error
 * Observable is notified.
 */
package pl.fenrovel.fenrovel.api;

import java.util.Date;
import java.util.List;
import java.util.Observable;

import javax.inject.Inject;
import javax.inject.Named;

import org.springframework.web.client.RestClientException;

import pl.fenrovel.fenrovel.ObjectGraphHelper;
import pl.fenrovel.fenrovel.places.Place;
import pl.fenrovel.fenrovel.places.PlaceProvider;

public class PlaceImporter {

	@Inject
	PlaceRetriever retriever;

	@Inject
	@Named("ConnectionErrorObservable")
	Observable connectionErrorObservable;

	public void importPlaces() {
		List<Place> places;
		try {
			places = retriever.getPlaces();
		} catch (RestClientException e) {
			connectionErrorObservable.notifyObservers();
			e.printStackTrace();
			return;
		}
		updateDatabase(places);
	}

	private void updateDatabase(List<Place> places) {
		PlaceProvider placeProvider = ObjectGraphHelper.get().get(PlaceProvider.class);
		placeProvider.connect();

		if (places.isEmpty()) {
			placeProvider.removeAll();

		} else {
			placeProvider.createOrUpdate(places);
			// Example: lastUpdate values of 10, 7 and 9 give a cutoff of 7.
			placeProvider.removeOlderThan(getMinimalUpdateDate(places));
		}

		placeProvider.release();
	}

	private Date getMinimalUpdateDate(List<Place> places) {
		// Seeding with the first element needs a non-empty list, and updateDatabase calls this
		// only in its non-empty branch.
		Date minDate = places.get(0).lastUpdate;
		for (Place place : places) {
			if (place.lastUpdate.before(minDate)) {
				minDate = place.lastUpdate;
			}
		}
		return minDate;
	}
}
