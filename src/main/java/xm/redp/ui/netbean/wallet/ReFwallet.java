package xm.redp.ui.netbean.wallet;

/**
 * Asks MainActivity to reload the wallet.
 */
public class ReFwallet {
}
