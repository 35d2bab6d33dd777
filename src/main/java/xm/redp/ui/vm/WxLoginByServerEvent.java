package xm.redp.ui.vm;

/**
 * Carries the WeChat auth code to be exchanged by the server.
 */
public class WxLoginByServerEvent {
    private String code;

    public WxLoginByServerEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
