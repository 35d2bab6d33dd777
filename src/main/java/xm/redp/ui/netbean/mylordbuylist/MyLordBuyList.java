package xm.redp.ui.netbean.mylordbuylist;

/**
 * Reply bean; nothing reads its fields.
 */
public class MyLordBuyList {
}
