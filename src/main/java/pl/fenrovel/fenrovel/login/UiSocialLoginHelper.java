/*
 * A hook that lets a social login helper wire its button once the activity's views exist.
 */
package pl.fenrovel.fenrovel.login;

public interface UiSocialLoginHelper {
    public void afterViews();
}
