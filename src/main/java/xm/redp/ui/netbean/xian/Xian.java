package xm.redp.ui.netbean.xian;

/**
 * Reply bean; nothing reads its fields.
 */
public class Xian {
}
