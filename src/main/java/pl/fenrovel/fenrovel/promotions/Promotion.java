/*
 * Data for one promotion; place holds the promoted place's id, which PlacesWithPromotionSet
 * matches against Place.id.
 */
package pl.fenrovel.fenrovel.promotions;

import java.util.Date;

public class Promotion{
    public int id;
    public int place;
    
    public Date startsAt;
    public Date endsAt;
    
    public String photo;
    public String targetUrl;
    public String youtubeLink;
    
    public String fullMessage;
    public String backgroundColor;
    public String fontColor;
}
