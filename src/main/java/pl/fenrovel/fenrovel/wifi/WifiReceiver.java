/*
 * Handles two Wi-Fi broadcasts and ignores all others. After a scan it asks WifiNetworkManager for
 * FenroVel networks and joins the first one. On a network state change it opens or closes the
 * notification gate and, on a FenroVel network, starts an automatic login.
 */
package pl.fenrovel.fenrovel.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.List;

import pl.fenrovel.fenrovel.login.AutoLogin;
import pl.fenrovel.fenrovel.login.AutoLoginTask;
import pl.fenrovel.fenrovel.login.NotificationManager;

/**
 * Connects to a FenroVel network found by a scan, and logs in when the phone is on one. Login
 * notifications may show only while connected to a FenroVel network.
 */
public class WifiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context outlives this call, so the login task started below can keep it.
        Context appContext = context.getApplicationContext();
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
            WifiNetworkManager wifiNetworkManager = new WifiNetworkManager(wifiManager);
            List<ScannedWifiNetwork> networks = wifiNetworkManager.getFenroVelNetworks();
            if (!networks.isEmpty()) {
                // Only the first match is tried; an empty result does nothing.
                wifiNetworkManager.connectTo(networks.get(0), false);
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // A missing extra, a disconnected state or another SSID all count as off FenroVel, and
            // the SSID is read only when connected.
            boolean onFenroVel = networkInfo != null && networkInfo.isConnected()
                    && new SsidHelper(wifiManager.getConnectionInfo().getSSID()).isFenroVel();
            // Written on every state change, so leaving the network closes the gate again.
            NotificationManager.setCanShowNotification(appContext, onFenroVel);
            if (onFenroVel) {
                // Started after the gate is opened, so the login's notifications can show.
                new AutoLoginTask().execute(new AutoLogin(appContext));
            }
        }
    }
}
