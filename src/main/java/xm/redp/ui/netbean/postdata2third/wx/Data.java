/*
 * Wraps the WeChat order parameters found under the JSON key wechat.
 */
package xm.redp.ui.netbean.postdata2third.wx;

public class Data {

    private wechat wechat;

    public wechat getWechat() {
        return wechat;
    }
}
