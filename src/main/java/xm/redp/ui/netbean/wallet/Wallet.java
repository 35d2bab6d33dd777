/*
 * Wallet reply wrapper: a boxed Long code, which can be null, and the wallet Data.
 */
package xm.redp.ui.netbean.wallet;

public class Wallet {

    private Long code;
    private Data data;

    public Long getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }
}
