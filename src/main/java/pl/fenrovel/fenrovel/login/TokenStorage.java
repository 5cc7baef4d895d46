/*
 * Keeps the login token, its expiry time and the provider name in one private SharedPreferences
 * file. The file name and keys come from string resources. Every write uses commit, so it finishes
 * synchronously before the method returns. hasValidToken combines checks on the stored keys with a
 * comparison against the current time.
 */
package pl.fenrovel.fenrovel.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.api.datatypes.Token;

public class TokenStorage {
    private Context context;

    public TokenStorage(Context context) {
        this.context = context;
    }

    /**
     * Missing keys do not fail here. The defaults are used instead, with an expiry of 0 ms, which
     * is the 1970 epoch and so always in the past. Callers that need a real token should check
     * hasValidToken first.
     */
    public Token getToken() {
        SharedPreferences settings = getSharedPreferences();
        Token token = new Token();
        token.token = settings.getString(context.getString(R.string.token_key), "");
        token.expirationDate = new Date(settings.getLong(context.getString(R.string.token_expiration_date_key), 0));
        return token;
    }

    /**
     * token.expirationDate must not be null, because getTime is called on it. Both values are
     * written in one commit.
     */
    public void setToken(Token token) {
        SharedPreferences settings = getSharedPreferences();
        settings.edit()
                .putString(context.getString(R.string.token_key), token.token)
                .putLong(context.getString(R.string.token_expiration_date_key), token.expirationDate.getTime())
                .commit();
    }

    public void clearToken() {
        getSharedPreferences().edit()
                .remove(context.getString(R.string.token_key))
                .remove(context.getString(R.string.token_expiration_date_key))
                .commit();
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(context.getString(R.string.login_preferences), Context.MODE_PRIVATE);
    }

    /**
     * The contains checks are needed because getToken fills in defaults for absent keys. The
     * expiry must be strictly after now, so a token that expires at this very millisecond counts
     * as invalid.
     */
    public boolean hasValidToken() {
        SharedPreferences settings = getSharedPreferences();
        return settings.contains(context.getString(R.string.token_key))
                && settings.contains(context.getString(R.string.token_expiration_date_key))
                && getToken().expirationDate.after(new Date());
    }

    public void setProvider(String provider) {
        getSharedPreferences().edit()
                .putString(context.getString(R.string.login_provider_key), provider)
                .commit();
    }

    public String getProvider() {
        return getSharedPreferences().getString(context.getString(R.string.login_provider_key), "");
    }

    public void clearProvider() {
        getSharedPreferences().edit()
                .remove(context.getString(R.string.login_provider_key))
                .commit();
    }

    /**
     * The provider and the token are removed in two separate commits, provider first.
     */
    public void clearAll() {
        clearProvider();
        clearToken();
    }
}
