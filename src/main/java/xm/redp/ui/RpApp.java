/*
 * Sets up shared services once, when the application process starts: a default Realm
 * configuration, a registered WeChat API handle, a copy of the bundled city database, and Umeng
 * analytics. The instance is kept in a static field so other code can reach it, and its WeChat
 * handle, through getInstance and getIwxapi. Before onCreate has run, both return null.
 */
package xm.redp.ui;

import android.app.Application;

import com.maidian.czsm.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import guozhaohui.com.wlylocationchoose.locationchoose.CityDataHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.InputStream;

public class RpApp extends Application {
    public static final boolean needAppDo = false ;

    private static RpApp baseApplication;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String SECRET = "YOUR_WECHAT_APP_SECRET";

    private String PreferenceName = "Constant";
    private IWXAPI iwxapi ;
    private CityDataHelper dataHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance is set first, so getInstance already works for anything the later
        // setup steps trigger.
        baseApplication = this;

        Realm.init(this);
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name("blockcity.realm")
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(configuration);
        //微信通信
        iwxapi = WXAPIFactory.createWXAPI(this,APP_ID,true) ;
        iwxapi.registerApp(APP_ID) ;

        //输入城市数据库
        dataHelper = CityDataHelper.getInstance(this);
        String pathStr = CityDataHelper.DATABASES_DIR;
        String fileNameStr = CityDataHelper.DATABASE_NAME;
        InputStream in = RpApp.this.getResources().openRawResource(R.raw.city);
        // Copies the raw city resource into the helper's database directory, under the helper's
        // database file name.
        dataHelper.copyFile(in, fileNameStr , pathStr);

        //统计
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","Umeng",UMConfigure.DEVICE_TYPE_PHONE,"");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }




    public static RpApp getInstance() {
        return baseApplication;
    }

    public IWXAPI getIwxapi() {
        return iwxapi;
    }
}
