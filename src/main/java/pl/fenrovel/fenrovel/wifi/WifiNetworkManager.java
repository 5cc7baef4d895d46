/*
 * Lists nearby networks whose SSID marks them as FenroVel. It connects to one by reusing its saved
 * configuration or by adding a new one. connectTo reports failure as false and does not throw.
 */
package pl.fenrovel.fenrovel.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WifiNetworkManager {
    private WifiManager wifiManager;

    public WifiNetworkManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public boolean connectTo(ScannedWifiNetwork scannedWifiNetwork, boolean disableOthers) {
        WifiConfiguration configuration;
        try {
            configuration = getOrCreateWifiConfiguration(scannedWifiNetwork);
        } catch (NullPointerException exception) {
            Log.w("WifiNetworkManager", "Cannot get wifi configuration", exception);
            return false;
        }

        // With disableOthers true, the system is asked to disable every other saved network so
        // that this one is chosen.
        return wifiManager.enableNetwork(configuration.networkId, disableOthers);
    }

    private WifiConfiguration getOrCreateWifiConfiguration(ScannedWifiNetwork scannedWifiNetwork) {
        WifiConfiguration configuration;
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();

        if (scannedWifiNetwork.isConfigured(configuredNetworks)) {
            configuration = scannedWifiNetwork.getConfiguration(configuredNetworks);
        } else {
            configuration = scannedWifiNetwork.createConfiguration();
            // addNetwork returns the new id, or -1 on failure. In that case enableNetwork receives
            // -1.
            configuration.networkId = wifiManager.addNetwork(configuration);
        }
        return configuration;
    }

    public List<ScannedWifiNetwork> getFenroVelNetworks() {
        List<ScannedWifiNetwork> result = new ArrayList<ScannedWifiNetwork>();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        // A null scan list yields an empty result.
        if (scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                ScannedWifiNetwork scannedWifiNetwork = new ScannedWifiNetwork(scanResult);
                // A network is kept when its SSID contains "fenrovel" after lower-casing and after
                // removing non-word characters.
                if (scannedWifiNetwork.isFenroVel()) {
                    result.add(scannedWifiNetwork);
                }
            }
        }
        return result;
    }
}
