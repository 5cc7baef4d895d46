/*
 * Robolectric tests of the app's reaction to Wi-Fi scan results, seen only through the shadow
 * WifiManager. scanFinds installs fake results that all share BSSID "ap-scanned" and broadcasts
 * that results are available. The tests then check which configuration was added or enabled. A
 * separate test checks SsidHelper's name match.
 */
package pl.fenrovel.fenrovel.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiDiscoveryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    @Test
    public void scannedFenroVelNetworkIsAddedAsOpenNetworkAndEnabled() {
        // Only the second name matches, so exactly one configuration is expected.
        scanFinds("Cafe Wi-Fi", "FenroVel Hotel");

        // The first element of getLastEnabledNetwork() is the network id last passed to
        // enableNetwork.
        WifiConfiguration added = shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
        // WifiConfiguration keeps SSIDs inside double quotes.
        assertEquals("\"FenroVel Hotel\"", added.SSID);
        assertTrue(added.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertEquals(1, wifi.getConfiguredNetworks().size());
    }

    @Test
    public void configurationWithoutBssidOrWithTheScannedOneIsReused() {
        // A configuration pinned to another access point must not be picked, while one with no
        // BSSID matches any access point.
        configure("ap-other");
        int anyAccessPoint = configure(null);
        scanFinds("FenroVel Hotel");
        assertEquals(anyAccessPoint, (int) shadowOf(wifi).getLastEnabledNetwork().first);

        // With the BSSID-less entry gone, only the entry pinned to the scanned BSSID can match.
        wifi.removeNetwork(anyAccessPoint);
        int sameAccessPoint = configure("ap-scanned");
        scanFinds("FenroVel Hotel");
        assertEquals(sameAccessPoint, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        // The ap-other and ap-scanned entries remain, so neither scan added a configuration.
        assertEquals(2, wifi.getConfiguredNetworks().size());
    }

    @Test
    public void ssidMatchIgnoresCaseQuotesAndSpacesButNotUnderscores() {
        assertTrue(new SsidHelper("\"FenroVel Cafe\"").isFenroVel());
        assertTrue(new SsidHelper("free FENRO-VEL").isFenroVel());
        // The hyphen above is dropped, but the underscore is not, so this name fails to match.
        assertFalse(new SsidHelper("fenro_vel").isFenroVel());
        // The placeholder Android reports when the SSID is unknown must not match.
        assertFalse(new SsidHelper("<unknown ssid>").isFenroVel());
    }

    private int configure(String bssid) {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = "\"FenroVel Hotel\"";
        configuration.BSSID = bssid;
        return wifi.addNetwork(configuration);
    }

    private void scanFinds(String... ssids) {
        ScanResult[] results = new ScanResult[ssids.length];
        for (int i = 0; i < ssids.length; i++) {
            results[i] = new ScanResult();
            results[i].SSID = ssids[i];
            results[i].BSSID = "ap-scanned";
        }
        shadowOf(wifi).setScanResults(Arrays.asList(results));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Idling the main looper runs the receivers queued by the broadcast, so the scan is
        // handled before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
