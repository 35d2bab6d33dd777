package xm.redp.ui.netbean.err;

/**
 * A reply body that did not parse, with the URL that answered it.
 */
public class ErrorMsg {

    private String rplUrl;
    private String response;

    public ErrorMsg(String rplUrl, String response) {
        this.rplUrl = rplUrl;
        this.response = response;
    }

    public String getRplUrl() {
        return rplUrl;
    }
}
