/*
 * A latitude/longitude pair set only in the constructor; toString prints both values, e.g.
 * BLatlng{latitude=1.5, longitude=2.0}.
 */
package xm.redp.ui.vm;

/**
 * A location fix posted on the EventBus.
 */
public class BLatlng {
    private double latitude;
    private double longitude;

    public BLatlng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "BLatlng{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
