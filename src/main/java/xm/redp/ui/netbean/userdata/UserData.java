/*
 * Reply wrapper with a boxed Long code, which can be null, and a Data from this package.
 */
package xm.redp.ui.netbean.userdata;

public class UserData {

    private Long code;
    private Data data;

    public Long getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }
}
