package pl.fenrovel.fenrovel.wifi;

public class SsidHelper {
    private String ssid;

    public SsidHelper(String ssid) {
        this.ssid = ssid;
    }

    public boolean isFenroVel() {
        // Case and non-word characters are ignored, so "Fenro Vel" matches. Underscores are
        // kept, so "fenro_vel" does not.
        return ssid.toLowerCase().replaceAll("\\W", "").contains("fenrovel");
    }
}
