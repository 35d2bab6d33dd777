/*
 * Popup settings: an on/off flag and the text to show. The flag's JSON key is switch, a Java
 * keyword, so the field is mSwitch and SerializedName maps it back.
 */
package xm.redp.ui.netbean.dialogapp;

import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * 1 shows the popup.
     */
    @SerializedName("switch")
    private int mSwitch;
    @SerializedName("dialog_content")
    private String dialogContent;

    public int getSwitch() {
        return mSwitch;
    }

    public String getDialogContent() {
        return dialogContent;
    }
}
