/*
 * Holds only the android release entry of the version-check reply.
 */
package xm.redp.ui.netbean.version;

public class Data {

    private Android android;

    public Android getAndroid() {
        return android;
    }
}
