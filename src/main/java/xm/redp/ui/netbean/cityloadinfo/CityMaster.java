package xm.redp.ui.netbean.cityloadinfo;

/**
 * Reply bean; nothing reads its fields.
 */
public class CityMaster {
}
