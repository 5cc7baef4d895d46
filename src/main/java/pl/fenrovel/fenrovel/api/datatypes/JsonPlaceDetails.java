/*
 * Jackson model of a place's extended details, with unknown JSON keys ignored and snake_case keys
 * mapped onto Java names. asOrmPlaceDetails copies all ten fields into a new PlaceDetails. It
 * applies no validity check, so a field missing from the JSON reaches the stored object as null,
 * or as 0 for id.
 */
package pl.fenrovel.fenrovel.api.datatypes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import pl.fenrovel.fenrovel.places.PlaceDetails;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonPlaceDetails {

    /**
     * id is a primitive int, so an absent key yields 0 rather than null.
     */
    public int id;
    @JsonProperty("thumbnail")
    public String thumbnailUrl;
    @JsonProperty("cover_photo")
    public String coverPhotoUrl;
    @JsonProperty("facebook_fanpage_url")
    public String facebookFanpageUrl;
    public String address;
    public String phone;
    public String description;
    public String city;
    @JsonProperty("city_code")
    public String cityCode;
    public String name;


    public PlaceDetails asOrmPlaceDetails() {
        PlaceDetails placeDetails = new PlaceDetails();
        placeDetails.id = this.id;
        placeDetails.address = this.address;
        placeDetails.city = this.city;
        placeDetails.cityCode = this.cityCode;
        placeDetails.coverPhotoUrl = this.coverPhotoUrl;
        placeDetails.description = this.description;
        placeDetails.name = this.name;
        placeDetails.phone = this.phone;
        placeDetails.thumbnailUrl = this.thumbnailUrl;
        placeDetails.facebookFanpageUrl = this.facebookFanpageUrl;
        return placeDetails;
    }
}
