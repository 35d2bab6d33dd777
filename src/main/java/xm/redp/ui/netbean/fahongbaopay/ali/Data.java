/*
 * A plain holder for three strings (payid, url and alipay), each with an unchecked getter and
 * setter, so any field never set reads as null.
 */
package xm.redp.ui.netbean.fahongbaopay.ali;

public class Data {

    String payid;
    String url;//地址
    String alipay;

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

}
