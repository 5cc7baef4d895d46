package pl.fenrovel.fenrovel.wifi;

public class SsidHelper {
    private String ssid;

    public SsidHelper(String ssid) {
        this.ssid = ssid;
    }

    public boolean isFenroVel() {
        // Case and non-word characters are ignored, so "Social WiFi" matches. Underscores are
        // kept, so "social_wifi" does not.
        return ssid.toLowerCase().replaceAll("\\W", "").contains("fenrovel");
    }
}
