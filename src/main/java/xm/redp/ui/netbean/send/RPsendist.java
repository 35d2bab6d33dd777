package xm.redp.ui.netbean.send;

/**
 * Reply bean; nothing reads its fields.
 */
public class RPsendist {
}
