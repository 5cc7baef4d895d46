/*
 * Jackson model of a promotion, with unknown JSON keys ignored and snake_case keys mapped onto
 * Java names. asOrmPromotion copies all ten fields into a new Promotion, with no checks or
 * conversion.
 */
package pl.fenrovel.fenrovel.api.datatypes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import pl.fenrovel.fenrovel.promotions.Promotion;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonPromotion {
    public int id;
    /**
     * Held as a plain int, so a missing value reads as 0.
     */
    public int place;
    @JsonProperty("full_message")
    public String fullMessage;
    @JsonProperty("starts_at")
    public Date startsAt;
    @JsonProperty("ends_at")
    public Date endsAt;
    @JsonProperty("background_color")
    public String backgroundColor;
    @JsonProperty("font_color")
    public String fontColor;
    @JsonProperty("youtube_link")
    public String youtubeLink;
    public String photo;
    @JsonProperty("target_url")
    public String targetUrl;

    public Promotion asOrmPromotion() {
        Promotion promotion = new Promotion();
        promotion.id = id;
        promotion.place = place;
        promotion.fullMessage = fullMessage;
        promotion.startsAt = startsAt;
        promotion.endsAt = endsAt;
        promotion.backgroundColor = backgroundColor;
        promotion.fontColor = fontColor;
        promotion.youtubeLink = youtubeLink;
        promotion.photo = photo;
        promotion.targetUrl = targetUrl;
        return promotion;
    }
}
