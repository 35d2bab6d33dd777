package xm.redp.ui.netbean.firstpage;

/**
 * Reply bean; nothing reads its fields.
 */
public class FirstPagInfo {
}
