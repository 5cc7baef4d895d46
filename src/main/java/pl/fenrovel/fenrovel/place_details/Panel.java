/*
 * A collapsible section of the place details fragment, made of an outer layout, a toggle button
 * and a content group, all found by id in the fragment at construction. The panel does not toggle
 * itself. A click is passed to the listener, which decides whether to call showContent or
 * hideContent. show and hide change the whole panel, while the content methods change only the
 * body and swap the toggle's right-hand expand or collapse icon.
 */
package pl.fenrovel.fenrovel.place_details;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.fenrovel.fenrovel.R;
import pl.fenrovel.fenrovel.fragments.PlaceDetailsFragment;

public class Panel {
    LinearLayout panel;
    Button toggleButton;
    ViewGroup content;
    Context context;

    public Panel(Context context, PlaceDetailsFragment fragment, int panelId, int toggleButtonId, int contentId) {
        // The three ids must name a LinearLayout, a Button and a ViewGroup, or these casts throw
        // ClassCastException.
        panel = (LinearLayout) fragment.findViewById(panelId);
        toggleButton = (Button) fragment.findViewById(toggleButtonId);
        content = (ViewGroup) fragment.findViewById(contentId);

        this.context = context;
    }

    public void setPanelListener(final PanelListener listener) {
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onToggleClick(Panel.this);
            }
        });
    }

    public void showContent() {
        content.setVisibility(View.VISIBLE);
        toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_action_collapse), null);
    }

    public void hideContent() {
        content.setVisibility(View.GONE);
        toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_action_expand), null);
    }

    public boolean isContentVisible() {
        return content.getVisibility() == View.VISIBLE;
    }

    public void show() {
        panel.setVisibility(View.VISIBLE);
    }

    public void hide() {
        panel.setVisibility(View.GONE);
    }

    /**
     * The lookup runs inside the content group only, so panels can share ids such as R.id.address
     * without finding each other's views.
     */
    protected void setContentText(int viewId, String text) {
        TextView view = (TextView) content.findViewById(viewId);
        view.setText(text);
    }

    public interface PanelListener {
        void onToggleClick(Panel panel);
    }
}
