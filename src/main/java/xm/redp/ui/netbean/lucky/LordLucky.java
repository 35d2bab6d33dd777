package xm.redp.ui.netbean.lucky;

/**
 * Reply bean; nothing reads its fields.
 */
public class LordLucky {
}
