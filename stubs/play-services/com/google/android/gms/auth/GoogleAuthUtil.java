// Stand-in for Google Play services' GoogleAuthUtil (OAuth tokens): reads tokens for Google
// accounts from the platform AccountManager cache and invalidates them there.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public final class GoogleAuthUtil {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    public static final String ACTION_GRANT_ACCESS = "com.google.android.gms.auth.GRANT_ACCESS";
    public static final String EXTRA_SCOPE = "scope";

    private GoogleAuthUtil() {
    }

    /**
     * The cached token of the named Google account for the scope. No such account gives a
     * GoogleAuthException; no cached token gives a UserRecoverableAuthException whose intent
     * (ACTION_GRANT_ACCESS with AccountManager.KEY_ACCOUNT_NAME and EXTRA_SCOPE extras) asks the
     * user to grant access.
     */
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        AccountManager accountManager = AccountManager.get(context);
        Account account = null;
        for (Account candidate : accountManager.getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
            if (candidate.name.equals(accountName)) {
                account = candidate;
                break;
            }
        }
        if (account == null) {
            throw new GoogleAuthException("No Google account named " + accountName);
        }
        // Only the AccountManager cache is read, so no token is fetched and IOException never
        // occurs. Google Play services' getToken fetches over the network and throws IOException
        // on network errors.
        String token = accountManager.peekAuthToken(account, scope);
        if (token != null) {
            return token;
        }
        Intent intent = new Intent(ACTION_GRANT_ACCESS);
        intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name);
        intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        intent.putExtra(EXTRA_SCOPE, scope);
        throw new UserRecoverableAuthException("Access to " + scope + " not granted for "
                + account.name, intent);
    }

    public static void invalidateToken(Context context, String token) {
        AccountManager.get(context).invalidateAuthToken(GOOGLE_ACCOUNT_TYPE, token);
    }
}
