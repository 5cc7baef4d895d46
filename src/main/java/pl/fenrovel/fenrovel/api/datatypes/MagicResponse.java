/*
 * Jackson model of a server reply holding a status, login data, agreements with attached files,
 * and place fields mapped from snake_case keys.
 */
package pl.fenrovel.fenrovel.api.datatypes;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MagicResponse {

    public String status;
    public RadiusCredentials login;
    public Agreement[] agreements;
    @JsonProperty("has_promotions")
    public Boolean hasPromotions;
    @JsonProperty("place_name")
    public String placeName;
    @JsonProperty("place_id")
    public Integer placeId;

    public static class Agreement implements Serializable {

        public String id;
        /**
         * Boxed, so null when absent rather than false.
         */
        public Boolean required;
        public String message;
        public Agreement.File[] files;

        public static class File implements Serializable {

            public String name;
            public String url;

        }

    }

}
