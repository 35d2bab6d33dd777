package xm.redp.ui.netbean.cmad;

/**
 * Reply bean; nothing reads its fields.
 */
public class CityMasterAd {
}
