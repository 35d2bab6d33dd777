/*
 * Gson bean for list replies: code, msg and data.list of Items. Callers treat code 1 as success
 * and toast msg otherwise. Item carries every field any list screen reads, and Gson leaves fields
 * with no matching key null.
 */
package xm.redp.ui.netbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list reply, {"code":1,"msg":...,"data":{"list":[...]}}, whose rows carry the fields that the
 * list screens show. Each list request's bean extends it, so subscribers still tell them apart.
 */
public class ListReply {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Item> list;

        public List<Item> getList() {
            return list;
        }
    }

    /**
     * One row; which fields are filled depends on the keys in the reply, and a null field makes
     * TextView.setText show nothing.
     */
    public static class Item {
        private String id;
        private String content;
        private String money;
        private String state;
        private String time;
        private String name;
        /**
         * The JSON key is city_name, so the Java field needs this explicit mapping.
         */
        @SerializedName("city_name")
        private String cityName;
        private String price;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getMoney() {
            return money;
        }

        public String getState() {
            return state;
        }

        public String getTime() {
            return time;
        }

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
}
