/*
 * Reply payload carrying a domain string and a token string, exposed through getters only.
 */
package xm.redp.ui.netbean.qiniu;

public class Data {

    private String domain;
    private String token;

    public String getDomain() {
        return domain;
    }

    public String getToken() {
        return token;
    }
}
