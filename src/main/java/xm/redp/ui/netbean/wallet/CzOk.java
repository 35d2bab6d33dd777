/*
 * Marker class with no fields, so its instances carry no data.
 */
package xm.redp.ui.netbean.wallet;

public class CzOk {
}
