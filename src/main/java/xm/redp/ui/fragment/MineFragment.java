/*
 * Builds the account screen: profile header, area and city labels, wallet balance, and a ten-entry
 * grid that opens other screens, joins a QQ group or opens an Alipay binding dialog. onCreateView
 * registers with EventBus, initView binds views and the adapter, then initData fills the header
 * from stored user info and starts a background wallet request. Results come back on the main
 * thread through the two subscribers: wallet sets the balance text and money, and bindAlypayacc
 * reports the binding outcome. The fields money, isBindAlipay, sName and sAccount carry state
 * between the click handlers and these subscribers.
 */
package xm.redp.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.bumptech.glide.Glide;
import com.maidian.czsm.R;
import com.qiniu.android.utils.StringUtils;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.GridViewInScrollView;
import xm.redp.ui.acts.ChongzhiActivity;
import xm.redp.ui.acts.GonggaoActivity;
import xm.redp.ui.acts.LordJiaoYIDaTingActivity;
import xm.redp.ui.acts.MingXiActivity;
import xm.redp.ui.acts.MyHongBaoActivity;
import xm.redp.ui.acts.MyLoardActivity;
import xm.redp.ui.acts.MyYaoqingActivity;
import xm.redp.ui.acts.PaiHangBangActivity;
import xm.redp.ui.acts.RoleActivity;
import xm.redp.ui.acts.TixianActivity;
import xm.redp.ui.acts.YaoqingActivity;
import xm.redp.ui.netbean.bindaa.AlypAyaccount;
import xm.redp.ui.netbean.userdata.Data;
import xm.redp.ui.netbean.userdata.UserData;
import xm.redp.ui.netbean.wallet.Wallet;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.utils.Utils;

public class MineFragment extends Fragment implements AdapterView.OnItemClickListener {

    private View rlt_mine;
    private GridViewInScrollView lv_mine;
    /**
     * Grid labels. The grid position indexes this array, the icons array and the switch in
     * onItemClick, so all three must keep the same order. getCount uses name.length, so icons
     * needs at least as many entries.
     */
    private String[] name = {"红包动态", "师徒列表", "邀请好友", "我的主城", "交易大厅", "主城排行榜", "公告", "绑定支付宝", "官方客服qq群", "新手教程和规则"};

    /**
     * Icon for each label, matched to name by index.
     */
    private int[] icons = {R.mipmap.ic_tab_hongbao_sel, R.mipmap.icon_shitulb, R.mipmap.icon_yaoqinghy, R.mipmap.icon_wodezc, R.mipmap.icon_jiaoyidt, R.mipmap.icon_zhuchengphb, R.mipmap.icon_gongao2, R.mipmap.icon_zhifub, R.mipmap.icon_kefu2, R.mipmap.icon_xinshoujc};
    private RoundCornerImageView iv_header;
    private TextView tv_name;
    private TextView tv_id;
    /**
     * Holds the WebView dialog from showWevview so the request interceptor can dismiss it after
     * handing a QQ link to joinQQGroup.
     */
    private AlertDialog dialog;
    /**
     * Group key from the stored user info, appended to the QQ link in grid case 8.
     */
    private String qunId;
    private String workTime;
    private TextView qianbao_yue;
    /**
     * Balance string exactly as received in a Wallet event. It stays null until the first
     * successful event, so the withdraw and recharge handlers must cope with null and with text
     * that does not parse.
     */
    private String money;
    /**
     * Binding dialog, dismissed by bindAlypayacc whatever the result is.
     */
    private AlertDialog showAli;
    /**
     * Name and account from the last valid submission. They are written to preferences only after
     * a success result arrives.
     */
    private String sName;
    private String sAccount;

    public static MineFragment newInstance() {

        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before initData() starts the wallet request, so the fragment is already
        // subscribed when a Wallet or AlypAyaccount event is posted. It stays subscribed until
        // onDestroyView, so a recreated view registers again.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * Shown only when the user data's is_area or is_city flag is 1, otherwise hidden.
     */
    private TextView cityDai, areaDai;

    private void initView(View view) {
        areaDai = view.findViewById(R.id.textView2);
        cityDai = view.findViewById(R.id.textView3);

        iv_header = view.findViewById(R.id.iv_header);
        tv_name = view.findViewById(R.id.tv_name);
        tv_id = view.findViewById(R.id.tv_id);
        lv_mine = view.findViewById(R.id.lv_mine);
        rlt_mine = view.findViewById(R.id.rlt_mine);
        qianbao_yue = view.findViewById(R.id.qianbao_yue);
        TextView textView4 = view.findViewById(R.id.textView4);
        textView4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Withdraw opens TixianActivity only when money parses to more than 1. For example "1.50"
        // opens it, while "1", "0.8", null or non-numeric text fall through to the toast. Parse
        // errors are logged and also end at the toast.
        textView4.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(money)) {
                try {
                    double yue = Double.parseDouble(money);
                    if (yue > 1) {
                        Intent intent = new Intent(getActivity(), TixianActivity.class);
                        intent.putExtra("yue", money);
                        startActivity(intent);
                        return;
                    }
                } catch (Exception e) {
                    Jlog.Log(e.getLocalizedMessage());
                }
            }
            Toast.makeText(getActivity(), "您得余额不足以取现，还有很多红包等待您得领取", Toast.LENGTH_SHORT).show();


        });

        TextView textView5 = view.findViewById(R.id.textView5);
        textView5.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Recharge always opens ChongzhiActivity. The "yue" extra is set only for a positive
        // balance, so "0" sends no extra. A null money makes parseDouble throw, which is caught
        // and sends an empty "yue" instead.
        textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChongzhiActivity.class);
                try {
                    double yue = Double.parseDouble(money);
                    if (yue > 0) {
                        intent.putExtra("yue", money);
                    }
                } catch (Exception e) {
                    Jlog.Log(e.getLocalizedMessage());
                    intent.putExtra("yue", "");
                }
                startActivity(intent);
            }
        });


        TextView mingxi_text = view.findViewById(R.id.mingxi_text);

        mingxi_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mingxi_text.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), MingXiActivity.class));


        });
        // The adapter must exist before initData runs, because initData calls notifyDataSetChanged
        // on it.
        bAdapter = new BAdapter();
        lv_mine.setAdapter(bAdapter);
        lv_mine.setOnItemClickListener(this);
    }

    /**
     * The header is filled only when stored user info exists, has code 1 and has non-null data,
     * otherwise the views keep their layout defaults. The wallet request is started in every case.
     */
    private void initData() {
        UserData userInfo = SpUtil.getUserInfo(getActivity());
        if (userInfo != null) {
            if (userInfo.getCode() == 1) {
                Data data = userInfo.getData();
                if (data != null) {

                    if (data.getIs_area() == 1) {
                        areaDai.setVisibility(View.VISIBLE);
                        String area_label = data.getArea_label();
                        areaDai.setText(area_label);
                    } else {
                        areaDai.setVisibility(View.GONE);
                    }
                    if (data.getIs_city() == 1) {
                        cityDai.setVisibility(View.VISIBLE);
                        String city_label = data.getCity_label();
                        cityDai.setText(city_label);
                    } else {
                        cityDai.setVisibility(View.GONE);
                    }

                    qunId = data.getMqqKey();
                    workTime = data.getWorkTime();

                    String headimg = data.getHeadimg();
                    String alipay_account = data.getAlipay_account();
                    String realname = data.getRealname();

                    String invite_code = data.getInvite_code();
                    String bind_alipay = data.getBind_alipay();
                    // A null bind_alipay leaves isBindAlipay false. "1" marks the account as bound
                    // and saves the account and real name to preferences, and any other value
                    // leaves it unbound.
                    if (bind_alipay != null) {
                        isBindAlipay = bind_alipay.equals("1");
                        if (isBindAlipay) {
                            SpUtil.savaeAlyPayAcc(getActivity(), alipay_account);
                            SpUtil.savaeRealName(getActivity(), realname);
                        }

                    }

                    Glide.with(getActivity()).load(headimg).into(iv_header);
                    tv_id.setText(invite_code);
                    tv_name.setText("" + data.getName());

                    // Long-pressing the header row copies the invite code to the clipboard.
                    // Returning false leaves the long click unconsumed.
                    rlt_mine.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            //获取剪贴板管理器：
                            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
                            ClipData mClipData = ClipData.newPlainText(null, "" + invite_code);
// 将ClipData内容放到系统剪贴板里。
                            cm.setPrimaryClip(mClipData);
                            Toast.makeText(getActivity(), "邀请码复制成功", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    });
                }
                bAdapter.notifyDataSetChanged();
            }
        }
        // The wallet request runs off the main thread. The balance text is updated only by the
        // wallet subscriber.
        new Thread(() -> {
            BlockUtil.getwallet(SpUtil.getToken(getActivity()));
        }).start();
    }

    private BAdapter bAdapter;

    /**
     * MAIN thread mode lets this touch qianbao_yue directly. A null event, a code other than 1 or
     * null data changes nothing, so the previous balance stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wallet(Wallet wallet) {
        if (wallet != null) {
            if (wallet.getCode() == 1) {
                xm.redp.ui.netbean.wallet.Data data = wallet.getData();
                if (data != null) {
                    money = data.getMoney();
                    qianbao_yue.setText("钱包余额 ￥" + money);
                }
            }
        }
    }

    private boolean isBindAlipay;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        switch (position) {
            case 0:
                //红包动态
                intent = new Intent(getActivity(), MyHongBaoActivity.class);

                break;
            case 1:

                //师徒列表
                intent = new Intent(getActivity(), MyYaoqingActivity.class);
                break;
            case 2:
                //邀请好友
                intent = new Intent(getActivity(), YaoqingActivity.class);
                break;
            case 3:
                //我的主城
                intent = new Intent(getActivity(), MyLoardActivity.class);
                break;
            case 4:
                //交易大厅
                intent = new Intent(getActivity(), LordJiaoYIDaTingActivity.class);
                break;
            case 5:
                //主城排行榜
                intent = new Intent(getActivity(), PaiHangBangActivity.class);
                break;
            case 6:
                //公告
                intent = new Intent(getActivity(), GonggaoActivity.class);
                break;
            case 7:
                // isBindAlipay comes from the stored user info, or stays false when bind_alipay is
                // null. Only an unbound account gets the bind dialog.
                if (isBindAlipay) {
                    Toast.makeText(getActivity(), "暂不支持多次更改", Toast.LENGTH_SHORT).show();
                } else {
                    showCustomizeDialog();
                }
                break;
            case 8:
                // Checks for the QQ package before building the link and returns early if it is
                // missing.
                boolean flag = Utils.checkApkExist(getActivity(), "com.tencent.mobileqq");
                if (!flag) {
                    Toast.makeText(getActivity(), "未安装qq", Toast.LENGTH_SHORT).show();
                    return;
                }
                //官方客服qq群
                if (TextUtils.isEmpty(qunId)) {
                    qunId = "YOUR_QQ_GROUP_KEY";
                }
                // The group key is appended as the last query value of the QQ open-SDK link, which
                // joinQQGroup opens as an intent URI.
                String qqink = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qunId;
                joinQQGroup(qqink);
                break;
            case 9:
                //新手教程和规则


                intent = new Intent(getActivity(), RoleActivity.class);

                break;
        }

        if (intent != null) startActivity(intent);
    }

    /**
     * Loads url into a WebView inside a dialog. The window's content view is replaced after
     * show(), and the dialog is kept in the dialog field so the interceptor can close it.
     */
    public void showWevview(String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View inflate = inflater.inflate(R.layout.qun_dialog, null);
        WebView qunwebview = inflate.findViewById(R.id.qunwebview);
        webviewSetting(qunwebview);
        qunwebview.loadUrl(url);
        dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(inflate);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

    }

    private void webviewSetting(WebView qunwebview) {


        qunwebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Jlog.Log(request.getUrl().toString());
                // Returning true keeps the WebView from following any navigation; the target URL
                // is only logged.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String requestUrl = request.getUrl().toString();
                if (requestUrl.startsWith("mqqopensdkapi:")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                joinQQGroup(requestUrl);

                            } catch (Exception e) {

                            }
                            dialog.dismiss();
                        }
                    });

                    return null;
                }

                return super.shouldInterceptRequest(view, request);
            }
        });
        WebSettings settings = qunwebview.getSettings();
        settings.setAppCacheEnabled(true);//是否使用缓存
        settings.setDomStorageEnabled(true);//DOM Storage
        settings.supportMultipleWindows();//多窗口
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放，大视图模式
        settings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setSaveFormData(true);//是否保存表单数据
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//让javascript自动打开窗口，默认false
        settings.setJavaScriptEnabled(true);//是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        settings.setSavePassword(true);//设置webview保存密码
        settings.setLoadsImagesAutomatically(true);
        // Mixed-content mode exists only from Lollipop on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * Builds an intent carrying only the parsed URI, with no action, and starts it. It returns
     * true on success. Any exception, such as no app handling the scheme, shows the QQ-missing
     * toast and returns false. Callers here ignore the result.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(getActivity(), "未安装qq", Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    private void showCustomizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_customize, null);
        EditText et_name = view.findViewById(R.id.et_name);
        EditText et_account = view.findViewById(R.id.et_account);
        builder.setTitle("绑定支付宝");
        builder.setView(view);
        // Checks run in order: a non-empty name, a non-empty account, then an account matching the
        // mobile pattern. Each failure shows a toast and returns without sending. A standard
        // positive button closes the dialog after onClick, so invalid input also closes it.
        builder.setPositiveButton("绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = et_name.getText().toString();
                String account = et_account.getText().toString();
                if (StringUtils.isNullOrEmpty(name)) {
                    Toast.makeText(getActivity(), "真实姓名不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isNullOrEmpty(account)) {
                    Toast.makeText(getActivity(), "支付宝账号不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isMatch(REGEX_MOBILE_EXACT, account)) {
                    Toast.makeText(getActivity(), "支付宝账号必须为国内手机号码，不支持邮箱等其他", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Kept so bindAlypayacc can save them after a success result, because the
                // background thread only sends them.
                sName = name;
                sAccount = account;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BlockUtil.bindalipay(SpUtil.getToken(getActivity()), name, account);
                    }
                }).start();
            }
        });
        showAli = builder.show();
    }

    /**
     * 精确匹配手机号
     */
    public static final String REGEX_MOBILE_EXACT = "^((16[0-9])|(19[0-9])|(13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$";

    /**
     * 判断字符串是否符合正则表达式
     *
     * @param regex 正则表达式字符串
     * @param input 要验证的字符串
     */
    public static boolean isMatch(String regex, CharSequence input) {
        // Null or empty input returns false before the regex runs. Pattern.matches must match the
        // whole input. For example "13812345678" matches (13[0-9] and then the eight digits
        // 12345678), while "1381234567" has only seven trailing digits and fails.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindAlypayacc(AlypAyaccount ayaccount) {
        // The dialog is dismissed before any check, so it closes on a null, failed or successful
        // result. Only code 1 is a success. Setting isBindAlipay to true then makes later taps on
        // grid item 7 show the no-change toast instead of the dialog.
        if (showAli != null) showAli.dismiss();
        if (ayaccount == null) {
            Toast.makeText(getActivity(), "绑定支付宝失败", Toast.LENGTH_SHORT).show();
        } else {
            int code = ayaccount.getCode();
            if (code != 1) {
                String msg = ayaccount.getMsg();
                Toast.makeText(getActivity(), "绑定支付宝失败," + msg, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getActivity(), "绑定支付宝成功,", Toast.LENGTH_SHORT).show();
            SpUtil.savaeRealName(getActivity(), "" + sName);
            SpUtil.savaeAlyPayAcc(getActivity(), "" + sAccount);
            isBindAlipay = true;
        }
    }


    /**
     * Inflates a fresh row for every getView call without reusing convertView. position picks both
     * the icon and the label, and getItem returns null because rows are identified by position
     * alone.
     */
    class BAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return name.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_lv_mine, null);

            inflate.findViewById(R.id.item_1).setVisibility(View.VISIBLE);
            ImageView iv_mine = inflate.findViewById(R.id.iv_mine);
            TextView tv_mine = inflate.findViewById(R.id.tv_mine);
            iv_mine.setVisibility(View.VISIBLE);
            iv_mine.setBackgroundResource(icons[position]);

            tv_mine.setText("" + name[position]);
            return inflate;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView. Without it, the next onCreateView would
        // register the same fragment again, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
    }
}
