package xm.redp.ui.netbean.fahongbaopay.wx;

/**
 * Reply bean; nothing reads its fields.
 */
public class Hongbao_wx {
}
