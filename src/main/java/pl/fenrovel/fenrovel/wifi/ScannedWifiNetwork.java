/*
 * Wraps one Wi-Fi scan result and matches it against saved configurations, or builds a new
 * open-network configuration for it. isConfigured and getConfiguration run the same search.
 * Calling getConfiguration only after isConfigured returns true avoids its exception.
 */
package pl.fenrovel.fenrovel.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import java.util.List;

public class ScannedWifiNetwork {
    private ScanResult scanResult;

    public ScannedWifiNetwork(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public boolean isFenroVel() {
        return new SsidHelper(scanResult.SSID).isFenroVel();
    }

    public boolean isConfigured(List<WifiConfiguration> wifiConfigurations) {
        return getConfigurationOrNull(wifiConfigurations) != null;
    }

    public WifiConfiguration getConfiguration(List<WifiConfiguration> wifiConfigurations) {
        WifiConfiguration result = getConfigurationOrNull(wifiConfigurations);
        if (result == null) {
            throw new RuntimeException("WiFi not configured: " + scanResult);
        }
        return result;
    }

    /**
     * Returns the first match in list order. A null list throws NullPointerException from the
     * loop.
     */
    private WifiConfiguration getConfigurationOrNull(List<WifiConfiguration> wifiConfigurations) {
        for (WifiConfiguration configuration : wifiConfigurations) {
            if (matchesScannedNetwork(configuration)) {
                return configuration;
            }
        }
        return null;
    }

    private boolean matchesScannedNetwork(WifiConfiguration wifiConfiguration) {
        // Saved SSIDs are stored in double quotes, so a scanned MyNet matches a saved "MyNet". A
        // saved entry without a BSSID matches any access point with that SSID.
        return wifiConfiguration.SSID.equals("\"" + scanResult.SSID + "\"") &&
                (wifiConfiguration.BSSID == null || wifiConfiguration.BSSID.equals(scanResult.BSSID));
    }

    public WifiConfiguration createConfiguration() {
        WifiConfiguration result = new WifiConfiguration();
        result.SSID = "\"" + scanResult.SSID + "\"";
        // With key management NONE, the configuration describes an open network that has no
        // password.
        result.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        return result;
    }

    @Override
    public String toString() {
        return "WiFi network: " + scanResult.SSID + " (" + scanResult.BSSID + ")";
    }
}
