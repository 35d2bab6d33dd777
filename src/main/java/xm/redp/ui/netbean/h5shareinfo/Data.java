package xm.redp.ui.netbean.h5shareinfo;

import com.google.gson.annotations.SerializedName;

/**
 * The invite code and the text to share.
 */
public class Data {

    @SerializedName("invite_code")
    private String inviteCode;
    private String text;

    public String getInviteCode() {
        return inviteCode;
    }

    public String getText() {
        return text;
    }
}
