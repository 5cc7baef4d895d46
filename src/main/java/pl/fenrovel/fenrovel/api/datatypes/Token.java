/*
 * Token string with its expiry, read from expiration_date.
 */
package pl.fenrovel.fenrovel.api.datatypes;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class Token {
    public String token;
    @JsonProperty("expiration_date")
    public Date expirationDate;
}
