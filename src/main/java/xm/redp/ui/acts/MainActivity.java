/*
 * Runs the app's main screen: a bottom TabLayout switches four fragments through
 * FragmentTabAdapter, and the shared title bar is reconfigured for each tab. A continuous AMap
 * location client is started only after the runtime permission request succeeds. It is stopped in
 * onStop and restarted in onRestart, and each fix is posted on EventBus as a BLatlng. Network work
 * runs through BlockUtil calls on background threads. The @Subscribe methods handle the QiNiu,
 * AdUrl, DialogApp, AppVersion, ErrorMsg, CloseMain, ReFwallet and ReFLocation events on the main
 * thread, between registration in onCreate and unregistration in onDestroy.
 */
package xm.redp.ui.acts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.maidian.czsm.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.ad.FragmentTabAdapter;
import xm.redp.ui.fragment.MineFragment;
import xm.redp.ui.fragment.NullFragment;
import xm.redp.ui.fragment.PickRedPacgFragment;
import xm.redp.ui.fragment.WalletFragment;
import xm.redp.ui.netbean.ad.AdUrl;
import xm.redp.ui.netbean.dialogapp.DialogApp;
import xm.redp.ui.netbean.err.ErrorMsg;
import xm.redp.ui.netbean.firstpage.ReFLocation;
import xm.redp.ui.netbean.qiniu.Data;
import xm.redp.ui.netbean.qiniu.QiNiu;
import xm.redp.ui.netbean.version.Android;
import xm.redp.ui.netbean.version.AppVersion;
import xm.redp.ui.netbean.wallet.ReFwallet;
import xm.redp.ui.utils.APKVersionCodeUtils;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.CloseMain;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.utils.Utils;
import xm.redp.ui.vm.BLatlng;

public class MainActivity extends AppCompatActivity {
    /**
     * List index equals tab position (0 to 3), so the adapter and the tab listener's onClickTab(n)
     * stay aligned only while onCreate adds the fragments in this order.
     */
    public List<Fragment> fragments = new ArrayList<>();
    private Fragment first;
    private Fragment second;
    private Fragment third;
    private Fragment forth;
    /**
     * Display height in pixels, read once in onCreate from the default display size.
     */
    private int height;
    private TabLayout bottom_bar;
    FragmentTabAdapter tabAdapter;
    private TextView common_title_tv;
    private TextView common_title_tvrihgt_rihgt;
    private View common_title_tb;
    private ImageView topbar_iv_back;
    private TextView topbar_iv_right;

    /**
     * Every branch calls onClickTab with the tab's own position, so the shown fragment always
     * matches the selected tab; the title bar is then shown, hidden or relabelled for that tab.
     */
    TabLayout.BaseOnTabSelectedListener tabSelectedListener = new TabLayout.BaseOnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The bar is reset to visible first because tabs 1 and 3 hide it; without this,
            // returning to tab 0 or 2 would leave the bar hidden.
            common_title_tb.setVisibility(View.VISIBLE);

            switch (tab.getPosition()) {
                case 0:
                    tabAdapter.onClickTab(0);
                    first();
                    break;
                case 1:
                    tabAdapter.onClickTab(1);
                    common_title_tb.setVisibility(View.GONE);
                    common_title_tv.setText("游戏赚钱");
                    topbar_iv_back.setVisibility(View.GONE);
                    topbar_iv_right.setVisibility(View.GONE);
                    // Dropping the listeners keeps the notice handler installed by first() from
                    // lingering on buttons that another tab later shows.
                    topbar_iv_back.setOnClickListener(null);
                    topbar_iv_right.setOnClickListener(null);
                    common_title_tvrihgt_rihgt.setVisibility(View.GONE);
                    break;
                case 2:
                    tabAdapter.onClickTab(2);
                    // Tab 2 keeps the bar with its title but hides and disarms every button on it.
                    common_title_tv.setText("红钻中心");
                    topbar_iv_right.setVisibility(View.GONE);
                    common_title_tvrihgt_rihgt.setVisibility(View.GONE);
                    topbar_iv_right.setOnClickListener(null);
                    common_title_tvrihgt_rihgt.setOnClickListener(null);

                    topbar_iv_back.setVisibility(View.GONE);
                    topbar_iv_back.setOnClickListener(null);

                    break;
                case 3:
                    tabAdapter.onClickTab(3);
                    // Tab 3 clears the title and hides the bar entirely, so the fragment draws its
                    // own header.
                    common_title_tv.setText("");
                    common_title_tb.setVisibility(View.GONE);

                    topbar_iv_back.setVisibility(View.GONE);
                    topbar_iv_right.setVisibility(View.GONE);
                    topbar_iv_back.setOnClickListener(null);
                    topbar_iv_right.setOnClickListener(null);
                    common_title_tvrihgt_rihgt.setVisibility(View.GONE);
                    break;

            }
        }

        // Only logged; the title bar is reconfigured by onTabSelected, not here.
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            Jlog.Log("onTabUnselected = " + tab.getPosition());
        }

        // Reselecting the current tab does not reach onTabSelected, so nothing is reset.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            Jlog.Log("onTabReselected = " + tab.getPosition());
        }
    };
    /**
     * Created by initLocation and set to null by destroyLocation; startLocation rebuilds it
     * whenever it is null.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    long mExitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The client must exist before the permission request below, because the grant callback
        // calls startLocation on it.
        initLocation();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        height = point.y;
        Jlog.Log("height = " + height);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        bottom_bar = findViewById(R.id.bottom_bar);
        common_title_tb = findViewById(R.id.common_title_tb);
        common_title_tv = findViewById(R.id.common_title_tv);
        common_title_tvrihgt_rihgt = findViewById(R.id.common_title_tvrihgt_rihgt);
        topbar_iv_back = findViewById(R.id.topbar_iv_back);
        topbar_iv_right = findViewById(R.id.topbar_iv_right);
        // Adding the listener does not trigger a selection, so first() further down sets the tab-0
        // title bar directly.
        bottom_bar.addOnTabSelectedListener(tabSelectedListener);
        first = PickRedPacgFragment.newInstance();
        second = NullFragment.newInstance();
        third = WalletFragment.newInstance();
        forth = MineFragment.newInstance();
        // Clearing guarantees exactly four entries in tab order even if the list already held
        // fragments.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        }
        fragments.add(first);
        fragments.add(second);
        fragments.add(third);
        fragments.add(forth);
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.fraglayout);
        first();
        // Registered after the views are bound, because the main-thread handlers write to them.
        EventBus.getDefault().register(this);


        // 此条件恒不成立，实际总是走 startVersionOs6()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {//8.0以上
                startVersionOs6();
                startVersionOs8();
            } else {
                try {
                    startLocation();
                } catch (Exception e) {
                }
            }
        } else {
            startVersionOs6();
        }
        // The version check and the popup-dialog request run on separate threads, each reading the
        // stored token off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.gerAppversion(SpUtil.getToken(MainActivity.this));
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.gerAppdilog(SpUtil.getToken(MainActivity.this));
            }
        }).start();

    }

    /**
     * 刷新用户钱包
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reflashWallet(ReFwallet fwallet) {
        // Each ReFwallet event starts its own thread, so repeated events start repeated wallet
        // requests.
        new Thread(() -> {
            BlockUtil.getwallet(SpUtil.getToken(MainActivity.this));
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms send the user to the home screen instead of finishing.
        // Example: a press at 10000 shows the toast and stores 10000; a press at 11500 (gap 1500)
        // goes home; a press at 12500 (gap 2500) shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
                mExitTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            // Returning true consumes the back key, so the default finish never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets up the tab-0 title bar: the right button is labelled and opens GonggaoActivity, and the
     * back button is hidden and disarmed.
     */
    private void first() {
        common_title_tv.setText("抢红包");
        topbar_iv_right.setText("公告");
        topbar_iv_right.setVisibility(View.VISIBLE);
        common_title_tvrihgt_rihgt.setVisibility(View.GONE);

        topbar_iv_back.setVisibility(View.GONE);
        topbar_iv_back.setOnClickListener(null);
        topbar_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, GonggaoActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initLocation() {
        // Uses the application context so the client does not hold the activity. locationListener
        // is already set when this runs because field initializers run at construction, before
        // onCreate.
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics agent sees each visible
        // period.
        MobclickAgent.onResume(this);
        // The ad URL and the storage token are requested again on every resume, not just once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getAdurl(SpUtil.getToken(MainActivity.this));
                BlockUtil.getQIniuToken(SpUtil.getToken(MainActivity.this));
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void qnBack(QiNiu niu) {
        // A code of 1 is the only case treated as success; the domain and token are then saved
        // through SpUtil for later use.
        if (niu != null && niu.getCode() == 1) {
            Data data = niu.getData();
            String domain = data.getDomain();
            String token = data.getToken();
            SpUtil.savaQiniuDoMain(MainActivity.this, domain);
            SpUtil.savaQiniuToken(MainActivity.this, token);
        }
    }

    //保存红包广告地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adBack(AdUrl url) {
        // Only a code of 1 stores the red-packet ad URL; any other result leaves the saved value
        // unchanged.
        if (url != null && url.getCode() == 1) {
            String redbagAdUrl = url.getData().getRedbagAdUrl();
            SpUtil.savaAdUrl(this, redbagAdUrl);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop stopped the updates; they start again once the permissions are held.
        if (PermissionsUtil.hasPermission(this, mPermissions)) {
            startLocation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops updates while the screen is not visible; onRestart starts them again if the
        // permissions are still held.
        stopLocation();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the client and nulls both location fields, then unregisters so no further
        // events reach this destroyed instance.
        destroyLocation();
        EventBus.getDefault().unregister(this);
        if (startos8) {
            stopVersionOs8();
        }
    }

    // 定位监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Each fix is broadcast as a BLatlng event. A null or failed location posts nothing.
            if (null != location && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {

                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                BLatlng bLatlng = new BLatlng(latitude, longitude);
                Jlog.Log("定位成功" + bLatlng.toString());
                EventBus.getDefault().post(bLatlng);
            } else {
                Jlog.Log("定位失败");
            }
        }
    };


    /**
     * Continuous mode with a 10000 ms interval means fixes arrive about every 10 seconds while the
     * client is started. setLocationProtocol is static, so HTTPS applies to every location client
     * in the process.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(true);// 可选，设置是否gps优先
        mOption.setHttpTimeOut(40000);//可选，设置网络请求超时时间
        mOption.setInterval(10000);//可选，设置定位间隔
        mOption.setNeedAddress(false);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }


    private void startLocation() {
        // After destroyLocation has nulled the fields, this rebuilds the client, so start is safe
        // to call at any point in the lifecycle.
        if (locationClient == null || locationOption == null) {
            initLocation();
        }
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();

    }

    private void stopLocation() {
        // The isStarted check skips the stop call when the client never started or was already
        // stopped.
        if (locationClient != null && locationClient.isStarted()) {
            // 停止定位
            locationClient.stopLocation();
        }
    }

    private void destroyLocation() {
        if (locationClient != null) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Nulling both fields is what makes a later startLocation re-create the client.
            locationClient = null;
            locationOption = null;
        }
    }


    /**
     * The dialog appears only when both the response code and the data's switch equal 1; each
     * qualifying event builds a new dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialog(DialogApp dialogApp) {
        if (dialogApp != null) {
            if (dialogApp.getCode() == 1) {
                xm.redp.ui.netbean.dialogapp.Data data = dialogApp.getData();
                if (data.getSwitch() == 1) {
                    String texting = data.getDialogContent();
                    showDialogWidow(texting);
                }
            }
        }
    }

    private Dialog appdialog;


    /**
     * The builder gets no view; the inflated layout is attached after show() through
     * setContentView with an explicit size. Example: on a 1080x1920 display the dialog is
     * round(0.9 x 1080) = 972 wide and round(0.6 x 1920) = 1152 high.
     */
    private void showDialogWidow(String texting) {
        Jlog.Log("showDialogWidow");
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.appwindowdialog, null);
        TextView tv_currendialog = view.findViewById(R.id.tv_currendialog);

        TextView tv_texing = view.findViewById(R.id.tv_texing);
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        View tv_update = view.findViewById(R.id.tv_update);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appdialog.dismiss();
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转到公告页
                Intent intent = new Intent(MainActivity.this, GonggaoActivity.class);
                startActivity(intent);
            }
        });
        tv_currendialog.setText(texting + "\n");
        // appdialog always refers to the most recently built popup, which the cancel button
        // dismisses.
        appdialog = builder.create();
        appdialog.show();
        appdialog.getWindow().setGravity(Gravity.CENTER);//设置显示位置
        appdialog.setCanceledOnTouchOutside(true);//设置点击空白处消失
        appdialog.setCancelable(true);//点击返回键消失
        // 获取屏幕的尺寸
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = (int) Math.round((0.6) * (display.getHeight()));
        int width_d = (int) Math.round((0.9) * (width));
        // A negative computed height falls back to a fixed 400 pixels.
        height = (height < 0) ? 400 : height;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width_d, height);
        appdialog.getWindow().setContentView(view, params);

    }

    /**
     * Holds the update dialog built by showupdateDialog so its cancel button can dismiss it.
     */
    private Dialog dialog;

    /**
     * The update dialog appears only when both version strings are non-empty, differ, and
     * Utils.compareVersion(server, local) returns 1. If that comparison throws, the dialog is
     * shown anyway. Equal strings such as "1.2.0" and "1.2.0" return before any comparison.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void versioncallback(AppVersion appVersion) {
        if (appVersion != null) {
            if (appVersion.getCode() == 1) {
                xm.redp.ui.netbean.version.Data data = appVersion.getData();
                if (data != null) {
                    Android android = data.getAndroid();
                    if (android != null) {
                        final String version = android.getVersion();
                        String verName = APKVersionCodeUtils.getVerName(this);
                        Jlog.Log("version = " + version);
                        Jlog.Log("verName = " + verName);
                        if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(verName)) {
                            if (!version.equals(verName)) {
                                try {
                                    if (Utils.compareVersion(version, verName) == 1) {
                                        showupdateDialog(android);
                                    }
                                } catch (Exception e) {
                                    showupdateDialog(android);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * The dialog cannot be closed by back or by an outside touch. Cancel both dismisses it and
     * finishes this activity, so declining the update leaves the main screen. Update opens the app
     * URL through a browser chooser and leaves the dialog open. Its size is the full display width
     * by half the height; for example, 1080x1920 gives 1080x960, and an odd height of 1921 also
     * gives 960 through integer division.
     */
    public void showupdateDialog(final Android android) {
        Jlog.Log("dowmload");
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.upgradedialog, null);
        TextView tv_currversion = view.findViewById(R.id.tv_currversion);
        TextView tv_texing = view.findViewById(R.id.tv_texing);
        final View tv_cancel = view.findViewById(R.id.tv_cancel);
        View tv_update = view.findViewById(R.id.tv_update);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//用浏览器打开下载地址
                String updateurl = android.getAppUrl();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(updateurl);
                intent.setData(content_url);
                MainActivity.this.startActivity(Intent.createChooser(intent, "请选择浏览器"));
            }
        });
        tv_currversion.setText("版本号：" + android.getVersion());
        tv_texing.setText(android.getRemark() + "");
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);//设置显示位置
        dialog.setCanceledOnTouchOutside(false);//点击空白处不消失
        dialog.setCancelable(false);//点击返回键不消失
        // 获取屏幕的尺寸
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = Math.round((display.getHeight() / 2));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        dialog.getWindow().setContentView(view, params);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorEvent(ErrorMsg msg) {
        // Shows the error's rplUrl in a long toast; the message object itself is not null-checked.
        Toast.makeText(this, "errorMsg : " + msg.getRplUrl(), Toast.LENGTH_LONG).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toClose(CloseMain main) {
        try {
            finish();
        } catch (Exception e) {
        }
    }

    /**
     * Re-posts the client's last known location at once instead of waiting for the next fix;
     * nothing happens once destroyLocation has nulled the client.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reflashLocation(ReFLocation reFLocation) {
        if (locationClient != null) {

            AMapLocation aMapLocation = locationClient.getLastKnownLocation();
            if (aMapLocation != null) {

                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();

                BLatlng bLatlng = new BLatlng(latitude, longitude);
                Jlog.Log("定位成功" + bLatlng.toString());
                EventBus.getDefault().post(bLatlng);
            } else {
                Jlog.Log("定位失败");
            }
        }
    }


    /**
     * Requests every permission in mPermissions with an explanatory tip dialog. A grant starts
     * location updates; a denial shows a toast and finishes, so the screen cannot stay open
     * without the permissions.
     */
    public void startVersionOs6() {
        PermissionsUtil.TipInfo info = new PermissionsUtil.TipInfo("注意:", "点客圈子获取的是定位权限，不会收集用户隐私", "关闭App", "打开权限");
        PermissionsUtil.requestPermission(MainActivity.this
                , new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        startLocation();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        Toast.makeText(MainActivity.this, "app未获得权限，即将关闭", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }, mPermissions, true, info);
    }

    /**
     * Also used by onRestart's check. As a field initializer it is set at construction, before any
     * method that reads it.
     */
    private String[] mPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    private NotificationManager notificationManager = null;
    /**
     * Makes the notification channel be created at most once per activity instance.
     */
    boolean isCreateChannel = false;
    private boolean startos8;

    /**
     * Same permission flow as startVersionOs6, except that a grant first switches the client to
     * background location with notification id 2001 and then starts updates.
     */
    public void startVersionOs8() {
        PermissionsUtil.TipInfo info = new PermissionsUtil.TipInfo("注意:", "点客圈子获取的是定位权限，不会收集用户隐私", "关闭App", "打开权限");
        PermissionsUtil.requestPermission(MainActivity.this
                , new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        //启动后台定位
                        locationClient.enableBackgroundLocation(2001, buildNotification());
                        startLocation();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        Toast.makeText(MainActivity.this, "app未获得权限，即将关闭", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }, mPermissions, true, info);
    }

    public void stopVersionOs8() {
        // Reverses enableBackgroundLocation; it is called from onDestroy only when startos8 is
        // true.
        locationClient.disableBackgroundLocation(true);
    }

    /**
     * 构建后台定位使用的通知
     *
     * @return 后台定位通知
     */

    @SuppressLint("NewApi")
    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android O 及以上需要通过通知渠道创建通知
            if (null == notificationManager) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The package name serves as the channel id, so the channel created here and the
            // builder below always refer to the same channel.
            String channelId = getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);//开启通知灯
                notificationChannel.setLightColor(Color.BLUE); //通知灯颜色
                notificationChannel.setShowBadge(true); //在桌面图标上显示角标
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.logo)
                .setContentTitle("点客圈子红包")
                .setContentText("正在后台运行,保证您的红包可以实时获取")
                .setWhen(System.currentTimeMillis());

        // Builds with build() on API 16 and above, and with the older getNotification() below
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            return builder.getNotification();
        }
        return notification;
    }
}
