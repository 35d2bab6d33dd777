package xm.redp.ui.netbean;

/**
 * Outcome of a payment; ChongzhiActivity subscribes to this supertype.
 */
public class PayResult {
}
