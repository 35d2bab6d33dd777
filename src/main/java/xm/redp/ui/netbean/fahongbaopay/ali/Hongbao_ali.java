package xm.redp.ui.netbean.fahongbaopay.ali;

/**
 * Reply bean; nothing reads its fields.
 */
public class Hongbao_ali {
}
