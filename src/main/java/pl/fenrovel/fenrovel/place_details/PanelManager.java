/*
 * Keeps panels as an accordion in which at most one panel's content is open at a time. Each added
 * panel gets the same listener, which forwards its toggle click to onPanelToggleClick.
 */
package pl.fenrovel.fenrovel.place_details;

import java.util.ArrayList;
import java.util.List;

public abstract class PanelManager {
    Panel.PanelListener listener;
    List<Panel> panels = new ArrayList<Panel>();

    public PanelManager(){
        listener = new Panel.PanelListener() {
            @Override
            public void onToggleClick(Panel panel) {
                onPanelToggleClick(panel);
            }
        };
    }

    protected void addPanel(Panel panel) {
        panels.add(panel);
        panel.setPanelListener(listener);
    }

    protected void onPanelToggleClick(Panel toggledPanel) {
        // Visibility is read before everything is hidden; read afterwards it would always be
        // hidden, and a clicked open panel could never close.
        boolean shouldShowContent = !toggledPanel.isContentVisible();
        hideAllPanels();
        if(shouldShowContent) {
            toggledPanel.showContent();
        }
    }

    protected void hideAllPanels() {
        for(Panel panel : panels) {
            panel.hideContent();
        }
    }
}
