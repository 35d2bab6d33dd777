package xm.redp.ui.netbean.applyrp;

/**
 * Reply bean; nothing reads its fields.
 */
public class Apply {
}
