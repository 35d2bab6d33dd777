/*
 * Wallet figures kept as strings exactly as received: money, ore, and the all-time and yesterday
 * ore rewards, whose snake_case JSON keys Gson maps to camelCase fields.
 */
package xm.redp.ui.netbean.wallet;

import com.google.gson.annotations.SerializedName;

public class Data {

    private String money;
    private String ore;
    @SerializedName("ore_reward_all")
    private String oreRewardAll;
    @SerializedName("ore_reward_yesterday")
    private String oreRewardYesterday;

    public String getMoney() {
        return money;
    }

    public String getOre() {
        return ore;
    }

    public String getOreRewardAll() {
        return oreRewardAll;
    }

    public String getOreRewardYesterday() {
        return oreRewardYesterday;
    }
}
