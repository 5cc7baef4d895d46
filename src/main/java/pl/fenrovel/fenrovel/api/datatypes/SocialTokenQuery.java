/*
 * Serialised by Jackson: provider keeps its field name, while the token and its expiry go out as
 * access_token and expiration_date.
 */
package pl.fenrovel.fenrovel.api.datatypes;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * A social network's access token, exchanged for a FenroVel token.
 */
public class SocialTokenQuery {
    public String provider;
    @JsonProperty("access_token")
    public String accessToken;
    @JsonProperty("expiration_date")
    public Date expirationDate;
}
