package xm.redp.ui.netbean.mylordsell;

/**
 * Reply bean; nothing reads its fields.
 */
public class SellLordOfMine {
}
