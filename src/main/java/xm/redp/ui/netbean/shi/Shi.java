package xm.redp.ui.netbean.shi;

/**
 * Reply bean; nothing reads its fields.
 */
public class Shi {
}
