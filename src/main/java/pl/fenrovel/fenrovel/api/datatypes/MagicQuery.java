/*
 * Request body that pairs a magic_query value with optional agreement answers.
 */
package pl.fenrovel.fenrovel.api.datatypes;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

public class MagicQuery {

    @JsonProperty("magic_query")
    public JsonString magicQuery;
    /**
     * With the one-argument constructor, agreements stays null, and NON_NULL then leaves the key
     * out of the JSON instead of writing null.
     */
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public AgreementAccept[] agreements;

    public MagicQuery(JsonString magicQuery) {
        this.magicQuery = magicQuery;
    }

    public MagicQuery(JsonString magicQuery, AgreementAccept[] agreements) {
        this.magicQuery = magicQuery;
        this.agreements = agreements;
    }

    public static class AgreementAccept {

        public String id;
        public Boolean value;

    }

}
