/*
 * Holds a URL and a post_data string read from the server's JSON.
 */
package pl.fenrovel.fenrovel.api.datatypes;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RadiusCredentials {

    public String url;
    @JsonProperty("post_data")
    public String postData;

}
