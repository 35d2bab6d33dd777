package xm.redp.ui.netbean.nodenode;

/**
 * Reply bean; nothing reads its fields.
 */
public class Node {
}
