package xm.redp.ui.netbean.fahongbaopay.last;

/**
 * Reply bean; nothing reads its fields.
 */
public class Hongbao_last {
}
