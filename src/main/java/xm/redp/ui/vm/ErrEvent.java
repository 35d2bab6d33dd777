/*
 * Event carrying one error message string, fixed at construction.
 */
package xm.redp.ui.vm;

public class ErrEvent {
    private String msg;

    public ErrEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
