/*
 * Event for a successful WeChat payment; subscribers to PayResult receive it too.
 */
package xm.redp.ui.netbean;

public class WxPaySuss extends PayResult {
}
