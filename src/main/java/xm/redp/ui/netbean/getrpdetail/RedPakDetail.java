package xm.redp.ui.netbean.getrpdetail;

/**
 * Reply bean; nothing reads its fields.
 */
public class RedPakDetail {
}
