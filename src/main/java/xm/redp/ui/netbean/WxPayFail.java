/*
 * Event for a failed WeChat payment; subscribers to PayResult receive it too.
 */
package xm.redp.ui.netbean;

public class WxPayFail extends PayResult {
}
