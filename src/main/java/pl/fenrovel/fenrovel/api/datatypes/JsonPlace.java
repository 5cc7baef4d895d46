/*
 * Jackson model of a place as the server sends it, with unknown JSON keys ignored and snake_case
 * keys mapped onto Java field names. isValid reports whether both coordinates arrived, and
 * asOrmPlace copies every field into a new Place for local storage.
 */
package pl.fenrovel.fenrovel.api.datatypes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import pl.fenrovel.fenrovel.places.Place;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonPlace {

    public int id;
    public Double latitude;
    public Double longitude;
    public String name;
    public String category;
    public String thumbnail;
    public String city;
    public String address;
    @JsonProperty("query_date")
    public Date lastUpdate = new Date();
    @JsonProperty("public")
    public boolean publicVisible;
    @JsonProperty("user_was_at_place")
    public boolean userWasAtPlace;

    public JsonPlace() {
    }

    public JsonPlace(int id, Double latitude, Double longitude, String name) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }

    /**
     * The coordinates are boxed Doubles, so a missing value stays null and fails this check, while
     * a real coordinate of 0 still passes.
     */
    public boolean isValid() {
        return latitude != null && longitude != null;
    }

    public Place asOrmPlace() {
        Place place = new Place();
        place.id = this.id;
        place.latitude = this.latitude;
        place.longitude = this.longitude;
        place.name = this.name;
        place.thumbnail = this.thumbnail;
        place.city = this.city;
        place.address = this.address;
        place.lastUpdate = this.lastUpdate;
        place.category = this.category;
        place.publicVisible = this.publicVisible;
        place.userWasAtPlace = this.userWasAtPlace;
        return place;
    }
}
