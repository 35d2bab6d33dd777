package xm.redp.ui.netbean.mylordlist;

import com.google.gson.annotations.SerializedName;

/**
 * One city of the user.
 */
public class Item {

    @SerializedName("city_name")
    private String cityName;
    private String price;
    private String time;

    public String getCityName() {
        return cityName;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }
}
