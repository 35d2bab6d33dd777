package xm.redp.ui.netbean.lordchart;

import com.google.gson.annotations.SerializedName;

/**
 * One ranked city with its lord's name.
 */
public class Item {

    private String name;
    @SerializedName("city_name")
    private String cityName;
    private String price;

    public String getName() {
        return name;
    }

    public String getCityName() {
        return cityName;
    }

    public String getPrice() {
        return price;
    }
}
