/*
 * Plain holder of a place's contact and description fields, with no ORMLite annotations, so
 * ORMLite does not map it.
 */
package pl.fenrovel.fenrovel.places;

public class PlaceDetails {
    public int id;
    public String name;
    public String address;
    public String cityCode;
    public String description;
    public String city;
    public String phone;
    public String facebookFanpageUrl;
    public String coverPhotoUrl;
    public String thumbnailUrl;
}
