/*
 * ORMLite row of the places table, keyed by an id the caller sets rather than one the database
 * generates; the provider filters rows on the visibility, visit and lastUpdate columns.
 */
package pl.fenrovel.fenrovel.places;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "places")
public class Place {
    @DatabaseField(id = true)
    public int id;

    @DatabaseField
    public String name;

    @DatabaseField
    public boolean userWasAtPlace;
    
    @DatabaseField
    public boolean publicVisible;

    @DatabaseField
    public double longitude;
    
    @DatabaseField
    public double latitude;

    @DatabaseField
    public String address;

    @DatabaseField
    public String city;
    
    @DatabaseField
    public String category;

    @DatabaseField
    public String thumbnail;

    /**
     * Cutoff column read by removeOlderThan.
     */
    @DatabaseField
    public Date lastUpdate;
}
