package xm.redp.ui.netbean.invtoplist;

/**
 * Reply bean; nothing reads its fields.
 */
public class InvTop {
}
