package xm.redp.ui.acts;

/**
 * Posted when the WeChat login is cancelled, denied or fails.
 */
public class WxLoginFail {
}
