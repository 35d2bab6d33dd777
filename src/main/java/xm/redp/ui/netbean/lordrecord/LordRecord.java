package xm.redp.ui.netbean.lordrecord;

/**
 * Reply bean; nothing reads its fields.
 */
public class LordRecord {
}
