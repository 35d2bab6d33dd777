package xm.redp.ui.netbean.jiaoyidating;

import com.google.gson.annotations.SerializedName;

/**
 * One city on sale.
 */
public class Item {

    @SerializedName("city_name")
    private String cityName;
    private String price;

    public String getCityName() {
        return cityName;
    }

    public String getPrice() {
        return price;
    }
}
