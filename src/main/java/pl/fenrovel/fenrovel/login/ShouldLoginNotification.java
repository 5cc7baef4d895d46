/*
 * Supplies the title, the text and the back stack of a notification that asks the user to log in,
 * on top of BaseLoginNotification.
 */
package pl.fenrovel.fenrovel.login;

import android.content.Context;
import android.support.v4.app.TaskStackBuilder;

import pl.fenrovel.fenrovel.LoginActivity_;
import pl.fenrovel.fenrovel.PlacesActivity_;
import pl.fenrovel.fenrovel.PlacesFragmentType;
import pl.fenrovel.fenrovel.R;

public class ShouldLoginNotification extends BaseLoginNotification {

    public ShouldLoginNotification(Context context) {
        this.context = context;
    }

    @Override
    protected void fillStack(TaskStackBuilder taskStackBuilder) {
        taskStackBuilder.addParentStack(PlacesActivity_.class);
        taskStackBuilder.addNextIntent(PlacesActivity_.intent(context).type(PlacesFragmentType.MAP).get());
        taskStackBuilder.addNextIntent(LoginActivity_.intent(context).get());
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.login_notification_title);
    }

    @Override
    protected String getText() {
        return context.getString(R.string.login_notification_text);
    }

}
