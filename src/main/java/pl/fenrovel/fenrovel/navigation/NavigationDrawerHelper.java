/*
 * Builds a navigation drawer from a list of labelled entries, where a click runs that entry's
 * callback, which delegates to NavigationHelper. The four screen entries also close the drawer.
 * The constructor fills the adapter, then binds it to the ListView, then creates the
 * ActionBarDrawerToggle. The host activity must forward sync, configuration changes and
 * options-item taps to the toggle through this helper, and those calls work only once the
 * constructor has created it.
 */
package pl.fenrovel.fenrovel.navigation;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import pl.fenrovel.fenrovel.BaseActivity;
import pl.fenrovel.fenrovel.R;

public class NavigationDrawerHelper {
    private final NavigationHelper navigationHelper;
    Activity activity;
    DrawerLayout drawerLayout;
    ListView navigationDrawer;
    ArrayAdapter<NavigationDrawerItem> navigationDrawerAdapter;
    ActionBarDrawerToggle actionBarDrawerToggle;

    /**
     * Redraws the drawer indicator so it matches whether the drawer is currently open or closed.
     */
    public void syncToggleState() {
        actionBarDrawerToggle.syncState();
    }

    public void onActivityConfigurationChanged(Configuration newConfig) {
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Returns true when the toggle consumed the item, as it does for the home icon tap that opens
     * or closes the drawer; on false the caller should handle the item itself.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        return actionBarDrawerToggle.onOptionsItemSelected(item);
    }

    /**
     * Order matters: initializeAdapter must run before initializeNavigationDrawer, because the
     * ListView is given the adapter field and would get null otherwise.
     */
    public NavigationDrawerHelper(ActionBarActivity activity, ListView navigationDrawer, DrawerLayout drawerLayout, NavigationHelper navigationHelper) {
        this.navigationHelper = navigationHelper;
        this.activity = activity;
        this.navigationDrawer = navigationDrawer;
        this.drawerLayout = drawerLayout;
        initializeAdapter();
        initializeNavigationDrawer();
        initializeActionBarDrawerToggle(activity);
    }

    private void initializeActionBarDrawerToggle(ActionBarActivity activity) {
        // Registering the toggle as the drawer listener lets it update its indicator as the drawer
        // opens and closes. Enabling the home button makes the app icon tappable, so its taps
        // reach onOptionsItemSelected.
        actionBarDrawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
    }

    private void initializeAdapter() {
        // Adapter positions follow add order: 0 map, 1 nearby list, 2 promotions, 3 visited
        // places, 4 legal notices, 5 logout. The ListView shows each item through toString, which
        // is its label.
        navigationDrawerAdapter = new ArrayAdapter<NavigationDrawerItem>(activity, R.layout.navigation_drawer_item);
        navigationDrawerAdapter.add(new NavigationDrawerItem(activity.getText(R.string.tab_map), new Runnable() {
            @Override
            public void run() {
                navigationHelper.showMap();
                hideDrawer();
            }
        }));
        navigationDrawerAdapter.add(new NavigationDrawerItem(activity.getText(R.string.tab_nearby), new Runnable() {
            @Override
            public void run() {
                navigationHelper.showList();
                hideDrawer();
            }
        }));
        navigationDrawerAdapter.add(new NavigationDrawerItem(activity.getText(R.string.tab_promotions), new Runnable() {
            @Override
            public void run() {
                navigationHelper.showPromotions();
                hideDrawer();
            }
        }));
        navigationDrawerAdapter.add(new NavigationDrawerItem(activity.getText(R.string.user_places), new Runnable() {
            @Override
            public void run() {
                navigationHelper.showVisited();
                hideDrawer();
            }
        }));
        // Unlike the four screen entries, this one leaves the drawer open, and the legal notices
        // dialog appears over it.
        navigationDrawerAdapter.add(new NavigationDrawerItem(activity.getText(R.string.legal_notices), new Runnable() {
            @Override
            public void run() {
                navigationHelper.showLegalNotices();
            }
        }));
        navigationDrawerAdapter.add(new NavigationDrawerItem(activity.getText(R.string.logout), new Runnable() {
            @Override
            public void run() {
                // logout clears stored tokens and starts the login screen as a new task before the
                // version check below.
                navigationHelper.logout();

                // From HONEYCOMB onward, logout's restart-task intent is all that runs. Older
                // devices also finish this activity with RESULT_FINISH_CASCADE, which the calling
                // activity must recognise.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    Log.d("NavigationDrawerHelper", "Device does not support FLAG_ACTIVITY_CLEAR_TASK." +
                            "Using fallback finish activity with result");
                    activity.setResult(BaseActivity.RESULT_FINISH_CASCADE);
                    activity.finish();
                }
            }
        }));
    }

    public void hideDrawer() {
        drawerLayout.closeDrawer(navigationDrawer);
    }

    public void toggleDrawer() {
        // Checks the open state of this drawer view specifically, so a second drawer in the same
        // layout would not affect the result.
        if (drawerLayout.isDrawerOpen(navigationDrawer)) {
            drawerLayout.closeDrawer(navigationDrawer);
        } else {
            drawerLayout.openDrawer(navigationDrawer);
        }
    }

    protected void initializeNavigationDrawer() {
        navigationDrawer.setAdapter(navigationDrawerAdapter);
        navigationDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the adapter directly, so it runs the callback of
                // the entry added at that position.
                navigationDrawerAdapter.getItem(position).callback.run();
            }
        });
    }

    /**
     * Pairs a label with the action to run on click. toString returns the label because
     * ArrayAdapter renders items by calling toString.
     */
    private static class NavigationDrawerItem {
        CharSequence text;
        Runnable callback;

        private NavigationDrawerItem(CharSequence text, Runnable callback) {
            this.text = text;
            this.callback = callback;
        }

        @Override
        public String toString() {
            return text.toString();
        }
    }
}
