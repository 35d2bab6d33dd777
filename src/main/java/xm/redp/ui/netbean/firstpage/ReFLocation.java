package xm.redp.ui.netbean.firstpage;

/**
 * Asks MainActivity to re-post its last location fix.
 */
public class ReFLocation {
}
