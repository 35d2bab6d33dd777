package xm.redp.ui.netbean.sheng;

/**
 * Reply bean; nothing reads its fields.
 */
public class Sheng {
}
