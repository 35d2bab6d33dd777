package xm.redp.ui.netbean.mylordhas;

/**
 * Reply bean; nothing reads its fields.
 */
public class HadLordOfMine {
}
