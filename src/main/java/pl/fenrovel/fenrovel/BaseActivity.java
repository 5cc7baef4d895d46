/*
 * Common base for the app's screens that wires a navigation drawer into each activity and handles
 * a chained close. The drawer helper is built once views are bound, and onPostCreate,
 * configuration changes, the options menu and the menu key all use it, so they assume
 * initializeNavigationDrawer has already run. When a child started with START_ACTIVITY_REQUEST
 * returns RESULT_FINISH_CASCADE, this activity passes the same result to its own caller and
 * finishes, so the close travels back through the stack.
 */
package pl.fenrovel.fenrovel;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import pl.fenrovel.fenrovel.navigation.NavigationDrawerHelper;
import pl.fenrovel.fenrovel.navigation.NavigationHelper;

@EActivity
public class BaseActivity extends ActionBarActivity {

    /**
     * Both codes must match in onActivityResult, so a child closes its parent only if it was
     * started with this request code.
     */
    public static final int START_ACTIVITY_REQUEST = 9893;
    public static final int RESULT_FINISH_CASCADE = 28;

    NavigationDrawerHelper navigationDrawerHelper;

    @ViewById(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @ViewById(R.id.left_drawer)
    ListView navigationDrawer;
    
    @AfterViews
    protected void initializeNavigationDrawer() {
        navigationDrawerHelper = new NavigationDrawerHelper(
                this,
                navigationDrawer,
                drawerLayout,
                getNavigationHelper());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        navigationDrawerHelper.syncToggleState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("BaseActivity", "("+this+") Activity result "+requestCode+" : "+resultCode);
        if (requestCode == START_ACTIVITY_REQUEST && resultCode == RESULT_FINISH_CASCADE) {
            setResult(RESULT_FINISH_CASCADE);
            Log.d("BaseActivity", "cascade finish");
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        navigationDrawerHelper.onActivityConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (navigationDrawerHelper.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Subclasses may override this to give the drawer and search a different NavigationHelper; a
     * new instance is created on each call.
     */
    protected NavigationHelper getNavigationHelper() {
        return new NavigationHelper(this);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        switch (keycode) {
            case KeyEvent.KEYCODE_MENU:
                navigationDrawerHelper.toggleDrawer();
                return true;
            default:
                return super.onKeyDown(keycode, event);
        }
    }

    @Override
    public boolean onSearchRequested() {
        getNavigationHelper().showList();
        return true;
    }
    
}
