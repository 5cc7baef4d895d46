/*
 * Attaches a click listener that starts an ACTION_VIEW intent for the given address through the
 * stored context.
 */
package pl.fenrovel.fenrovel.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Makes a view open a web address when clicked.
 */
public class LinkFactory {
    private final Context context;

    public LinkFactory(Context context) {
        this.context = context;
    }

    public void makeLink(View view, final String url) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent has no new-task flag, so the stored context must be able to start
                // activities directly, such as an Activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
