/*
 * Server reply to token validation, read with snake_case mapping for the expiry.
 */
package pl.fenrovel.fenrovel.api.datatypes;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class ValidationResponse {
    public String token;
    public String status;
    @JsonProperty("expiration_date")
    public Date expirationDate;

    /**
     * Copies only the token and expiry into a new Token; status is not carried over.
     */
    public Token toToken() {
        Token tokenInfo = new Token();
        tokenInfo.token = this.token;
        tokenInfo.expirationDate = this.expirationDate;
        return tokenInfo;
    }
}
