/*
 * Username and password that TokenRetriever passes on to obtain a Token.
 */
package pl.fenrovel.fenrovel.api.datatypes;

public class TokenQuery {
    public String username;
    public String password;
}
