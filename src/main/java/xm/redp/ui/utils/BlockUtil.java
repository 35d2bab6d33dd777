/*
 * Wraps the backend's HTTP API. The request methods join urlMain to a path constant, send a GET or
 * a form-encoded POST through OkHttpUtils and return void. Each reply is handled in an
 * OkHttpUtils.ResultCallback: Gson turns the JSON body into a bean class that the method chooses,
 * and that bean is posted on the default EventBus. Transport failures become an ErrEvent carrying
 * a message and the exception text. Callers get results only by subscribing on EventBus to the
 * bean's class or to ErrEvent, and since getMingXiList and getTixianList both post TxMingXi, such
 * a subscriber cannot tell which call produced an event. getNotice only builds a string, and
 * getURLimage alone downloads in a blocking way and returns its Bitmap directly.
 */
package xm.redp.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import xm.redp.ui.RpApp;
import xm.redp.ui.netbean.ad.AdUrl;
import xm.redp.ui.netbean.applyrp.Apply;
import xm.redp.ui.netbean.bindaa.AlypAyaccount;
import xm.redp.ui.netbean.caizuanfenhong.CaiZuanFenHong;
import xm.redp.ui.netbean.cityloadinfo.CityMaster;
import xm.redp.ui.netbean.cityloadinfo.CityMaster2;
import xm.redp.ui.netbean.cmad.CityMasterAd;
import xm.redp.ui.netbean.czrule.CzRule;
import xm.redp.ui.netbean.dialogapp.DialogApp;
import xm.redp.ui.netbean.draw.UserWithDrow;
import xm.redp.ui.netbean.err.ErrorMsg;
import xm.redp.ui.netbean.fahongbaopay.ali.Hongbao_ali;
import xm.redp.ui.netbean.fahongbaopay.last.Hongbao_last;
import xm.redp.ui.netbean.fahongbaopay.wx.Hongbao_wx;
import xm.redp.ui.netbean.firstpage.FirstPagInfo;
import xm.redp.ui.netbean.getrpdetail.RedPakDetail;
import xm.redp.ui.netbean.h5shareinfo.Share;
import xm.redp.ui.netbean.inviteed.InviteGoonFail;
import xm.redp.ui.netbean.invtoplist.InvTop;
import xm.redp.ui.netbean.jiaoyidating.TradingHall;
import xm.redp.ui.netbean.lordchart.LordChart;
import xm.redp.ui.netbean.lordrecord.LordRecord;
import xm.redp.ui.netbean.lucky.LordLucky;
import xm.redp.ui.netbean.myinvlist.MyInvList;
import xm.redp.ui.netbean.mylordbuylist.MyLordBuyList;
import xm.redp.ui.netbean.mylordhas.HadLordOfMine;
import xm.redp.ui.netbean.mylordlist.MyLordList;
import xm.redp.ui.netbean.mylordsell.SellLordOfMine;
import xm.redp.ui.netbean.nodenode.Node;
import xm.redp.ui.netbean.postdata2third.ali.PostData_ali;
import xm.redp.ui.netbean.postdata2third.ali.QueryPayResult;
import xm.redp.ui.netbean.postdata2third.last.PostData_last;
import xm.redp.ui.netbean.postdata2third.wx.PostData_wx;
import xm.redp.ui.netbean.qiniu.QiNiu;
import xm.redp.ui.netbean.recive.RPreciveInfo;
import xm.redp.ui.netbean.rplist.RpListGson;
import xm.redp.ui.netbean.send.RPsendist;
import xm.redp.ui.netbean.sheng.Sheng;
import xm.redp.ui.netbean.shi.Shi;
import xm.redp.ui.netbean.sms.SmsCode;
import xm.redp.ui.netbean.takerp.TakeRedPak;
import xm.redp.ui.netbean.tixianmingxi.TxMingXi;
import xm.redp.ui.netbean.userdata.UserData;
import xm.redp.ui.netbean.version.AppVersion;
import xm.redp.ui.netbean.wallet.Wallet;
import xm.redp.ui.netbean.wxlogin.WxLoginGson;
import xm.redp.ui.netbean.xian.Xian;
import xm.redp.ui.netbean.zuanlist.ZuanList;
import xm.redp.ui.netbean.zuanlog.ZuanLog;
import xm.redp.ui.utils.OkHttpUtils.Param;
import xm.redp.ui.vm.ErrEvent;

/**
 * Holds only static members. Its fields are all static final strings, so it keeps no mutable state
 * of its own. Apart from EventBus.getDefault(), the only shared object any method touches is the
 * preference store that getUserProFile writes through SpUtil.
 */
public class BlockUtil {
    /**
     * Every path constant below starts with "/" and is appended to this base. huodong alone is a
     * complete URL. The system property czsm.urlMain points it at another backend.
     */
    public static final String  urlMain = System.getProperty("czsm.urlMain", "https://www.server.example/");
    /**
     * Passed as the content type to every OkHttpUtils.post call in this class except the one in
     * wxLogin, which uses the three-argument overload that takes no content type.
     */
    public static final String http_head_content_Type = "application/x-www-form-urlencoded";
    /**
     * Each path below is joined to urlMain with StringBuffer.append. Methods that need query
     * parameters add "?name=value" pairs after the path, while POST methods send their values as
     * form fields instead.
     */
    public static final String wxLogin = "/api/login/wechat";
    public static final String firstPinfo = "/api/index/info";
    public static final String redPList = "/api/index/redbaglist";
    public static final String userProfile = "/api/user/profile";
    public static final String takeRedPak = "/api/redbag/rob";//抢红包
    public static final String postsmscode = "/api/sms/code";//获取验证码
    public static final String postinvite = "/api/user/invite";//提交验证码
    public static final String postredPakg = "/api/redbag/apply";//发红包
    public static final String cityLordInfo = "/api/laird/detail";//城主信息
    public static final String  postupdateadlaird = "/api/laird/updatead";//城主广告
    public static final String getLuckyDetail = "/api/laird/lucky";//获取幸运儿详情
    public static final String queryPayResult = "/api/pay/query";//查询支付结果
    public static final String getRpDetail = "/api/redbag/detail";//获取红包详情
    public static final String postPayData = "/api/pay/unified";//交易请求
    public static final String sendredbag = "/api/user/sendredbag";// 发出的红包
    public static final String bindalipay = "/api/user/bindalipay";// 提交实名认证
    public static final String recredbag = "/api/user/recredbag";// 收到的红包
    public static final String sheng = "/api/province";// 省份
    public static final String shi = "/api/city";// 市区列表
    public static final String xian = "/api/area";// 县城
    public static final String huodong = "https://www.server.example//activity"; // H5活动
    public static final String  userMylairdlist = "/api/user/mylairdlist";// 我的主城列表
    public static final String  userMylaird = "/api/user/mylaird";// 我拥有城
    public static final String  userSelllairdlist = "/api/user/selllairdlist";// 我卖出的主城
    public static final String  userBuylairdlist = "/api/user/buylairdlist";// 买入的主城信息
    public static final String   lairdRecord = "/api/laird/record";// 主城记录
    public static final String lairdChart = "/api/laird/chart";//  主城排行榜
    public static final String blocknodeInfo = "/api/blocknode/info";//  区块节点信息
    public static final String lairdTradinghall = "/api/laird/tradinghall";//  交易大厅
    public static final String wallet = "/api/user/wallet";//  获取钱包
    public static final String userWithdraw = "/api/user/withdraw";//  用户提现
    public static final String zuanList = "/api/zuan/list";//  钻石列表
    public static final String logZuan = "/api/log/zuan";//  钻石日志
    public static final String userInvitelist = "/api/user/invitelist";//  我的邀请
    public static final String inviteChart = "/api/invite/chart";//  邀请排行榜
    public static final String withdrawlist = "/api/user/withdrawlist";//  提现明细
    public static final String logMoney = "/api/log/money";//  提现明细项目
    public static final String czRule = "/api/zuan/question";//  采钻答题
    public static final String czfh = "/api/zuan/receive";//  采钻分红
    public static final String inviteInfo = "/api/invite/info";//  邀请信息
    public static final String logStrand = "/api/log/strand";
    public static final String redbagMessage= "/api/redbag/message";//  红包专属信息
    public static final String redbagMessagelist= "/api/redbag/messagelist";//  红包留言

    /**
     * Only builds the notice-list address from urlMain and a literal path. Unlike the request
     * methods, it sends nothing and posts no event, so the caller must load the address itself.
     */
    public static String getNotice() {
        return  urlMain + "/notice/list";
    }

    // 邀请信息
    public static void getShare(String tag){
        // The invite info is fetched with a plain GET and no query parameters.
        String url = new StringBuffer(urlMain).append(inviteInfo).toString();
        Jlog.Log("url");
        // tag is handed to OkHttpUtils unchanged with the request. No method in this class reads
        // it for anything else.
        OkHttpUtils.get(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("invite onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // A body that Gson cannot turn into a Share is dropped by the empty catch, so
                    // neither a Share nor an ErrEvent is posted for it. Only a transport failure
                    // reaches subscribers as an ErrEvent.
                    Share share = gson.fromJson(response, Share.class);
                    EventBus.getDefault().post(share);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        }, tag);
    }

    //  采钻分红
    public static void postCaiZuanFenHong(String tag) {
        // The POST carries an empty parameter list, so the form body has no fields and the request
        // is identified by its path alone.
        StringBuffer url = new StringBuffer(urlMain).append(czfh);
        ArrayList<Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("postCaiZuanFenHong" + response);
                Gson gson = new Gson();
                try {
                    CaiZuanFenHong caiZuanFenHong = gson.fromJson(response, CaiZuanFenHong.class);
                    EventBus.getDefault().post(caiZuanFenHong);
                } catch (Exception e) {
                    // If parsing throws, a freshly constructed CaiZuanFenHong is posted in place
                    // of a parsed one. Subscribers therefore get this class for every reply that
                    // reaches onSuccess, and they must cope with its default field values. Only
                    // transport failures produce an ErrEvent.
                    EventBus.getDefault().post(new CaiZuanFenHong());
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("红包发送失败，错误：" + e.toString()));
            }
        };
        OkHttpUtils.post(url.toString(), callback, params, tag, http_head_content_Type);
    }

    //  采钻规则
    public static void getcaizuanrule(String tag) {
        // Fetches the rules with no query parameters. The reply is posted as CzRule.
        StringBuffer url = new StringBuffer(urlMain).append(czRule);

        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getcaizuanrule onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // A parse failure is swallowed here, so a CzRule subscriber hears nothing when
                    // the body is malformed.
                    CzRule czRule = gson.fromJson(response, CzRule.class);
                    EventBus.getDefault().post(czRule);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);


    }

    //  明细列表
    public static void getMingXiList(String tag, int type, long page) {
        // page and type are numbers, so appending them needs no escaping. For page 2 and type 1
        // the query becomes ?page=2&type=1. Neither value is range-checked before it is sent.
        String url = new StringBuffer(urlMain).append(logMoney).append("?page=").append(page).append("&type=").append(type).toString();
        Jlog.Log("url");
        OkHttpUtils.get(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getMingXiList onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // The result is posted as TxMingXi, the same class getTixianList posts, so a
                    // subscriber handles both replies alike. Here a parse failure posts nothing,
                    // whereas getTixianList posts an ErrEvent.
                    TxMingXi txMingXi = gson.fromJson(response, TxMingXi.class);
                    EventBus.getDefault().post(txMingXi);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        }, tag);


    }

    //  提现明细
    public static void getTixianList(String tag, long page) {
        // Only the page goes into the query; for page 1 it ends in ?page=1. Zero or negative pages
        // are sent to the server as they are.
        String url = new StringBuffer(urlMain).append(withdrawlist).append("?page=").append(page).toString();
        Jlog.Log("url");
        OkHttpUtils.get(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getTixianList onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    TxMingXi txMingXi = gson.fromJson(response, TxMingXi.class);
                    EventBus.getDefault().post(txMingXi);
                } catch (Exception e) {
                    // Unlike getMingXiList, a malformed body is reported as an ErrEvent, so both
                    // failure paths of this method reach ErrEvent subscribers.
                    EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        }, tag);


    }

    //邀请排行榜
    public static void getinvtopList(String tag, int type) {
        // type selects the ranking the server returns; for example, type 2 gives the query
        // ?type=2.
        StringBuffer url = new StringBuffer(urlMain).append(inviteChart).append("?type=").append(type);

        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getinvtopList onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    InvTop invTop = gson.fromJson(response, InvTop.class);
                    EventBus.getDefault().post(invTop);
                } catch (Exception e) {
                    // As in postCaiZuanFenHong, a parse failure posts an empty InvTop rather than
                    // an ErrEvent. An empty InvTop therefore cannot be told apart from a reply
                    // whose fields were all absent.
                    EventBus.getDefault().post(new InvTop());
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);


    }

    //省份列表
    public static void getsheng(String tag) {
        // Fetches the province list with no parameters and posts it as Sheng.
        StringBuffer url = new StringBuffer(urlMain).append(sheng);
        Jlog.Log("url");
        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getsheng onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // A malformed body is swallowed, so only transport failures are reported as
                    // ErrEvent.
                    Sheng sheng = gson.fromJson(response, Sheng.class);
                    EventBus.getDefault().post(sheng);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        }, tag);


    }

    /**
     * Requests the Shi list for one adcode and posts the reply as Shi. A null adcode would be
     * appended by StringBuffer as the text "null".
     */
    public static void getshi(String tag, String adcode) {
        // adcode is appended unencoded, so it must contain only URL-safe characters.
        StringBuffer url = new StringBuffer(urlMain).append(shi).append("?adcode=").append(adcode);
        Jlog.Log("url");

        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getshi onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // A parse failure is swallowed, so no event follows a malformed body.
                    Shi shi = gson.fromJson(response, Shi.class);
                    EventBus.getDefault().post(shi);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        }, tag);


    }

    /**
     * Has the same shape as getshi but uses the xian path, and its replies arrive as Xian events.
     */
    public static void getxian(String tag, String adcode) {
        // As in getshi, adcode is sent unencoded as the query value.
        StringBuffer url = new StringBuffer(urlMain).append(xian).append("?adcode=").append(adcode);
        Jlog.Log("url");
        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getxian onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // As in getshi, a malformed body posts nothing.
                    Xian xian = gson.fromJson(response, Xian.class);
                    EventBus.getDefault().post(xian);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        }, tag);


    }

    /*--------------钻石记录-----*/
    public static void getlogzuan(String tag) {
        // Requests the log with no paging parameter, so whatever the server returns for the bare
        // path is posted as ZuanLog.
        StringBuffer url = new StringBuffer(urlMain).append(logZuan);
        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getlogzuan onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // Parse failures are swallowed; only onFailure reports anything.
                    ZuanLog zuanLog = gson.fromJson(response, ZuanLog.class);
                    EventBus.getDefault().post(zuanLog);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);


    }

    /*------------提交实名信息----*/
    public static void bindalipay(String tag, String name, String account) {
        // Sends realname and then alipay_account as form fields, taking their values from name and
        // account unchanged.
        StringBuffer url = new StringBuffer(urlMain).append(bindalipay);
        Param param0 = new Param();
        param0.key = "realname";
        param0.value = name;
        Param param1 = new Param();
        param1.key = "alipay_account";
        param1.value = account;
        ArrayList<Param> params = new ArrayList<>();
        params.add(param0);
        params.add(param1);
        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log(response);
                Gson gson = new Gson();
                try {
                    // A malformed reply is dropped silently, so an AlypAyaccount subscriber waits
                    // with no event while ErrEvent subscribers hear only of transport failures.
                    AlypAyaccount alypAyaccount = gson.fromJson(response, AlypAyaccount.class);
                    EventBus.getDefault().post(alypAyaccount);
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("提交验证失败失败，错误：" + e.toString()));
            }
        };

        OkHttpUtils.post(url.toString(), callback, params, tag, http_head_content_Type);
    }

    /*--------------支付结果查询----*/
    public static void queryPayResult(String tag, String payid) {
        // Looks up a payment by payid using a POST, so the id travels in the form body and not in
        // the URL.
        StringBuffer url = new StringBuffer(urlMain).append(queryPayResult);
        Param param0 = new Param();
        param0.key = "payid";
        param0.value = payid;
        ArrayList<Param> params = new ArrayList<>();
        params.add(param0);
        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("postPayData  " + response);
                Gson gson = new Gson();
                // A malformed body posts an ErrEvent instead of a QueryPayResult.
                try {
                    QueryPayResult queryPayResult = gson.fromJson(response, QueryPayResult.class);
                    EventBus.getDefault().post(queryPayResult);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("交易失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("交易失败，错误：" + e.toString()));
            }
        };
        OkHttpUtils.post(url.toString(), callback, params, tag, http_head_content_Type);
    }

    /*-------------提交支付---------*/
    public static void getPayDetail2Others(String tag, String type, String order_no, String money, String pay_type, String city_code) {

        // Five form fields are sent in this order: type, order_no, money, pay_type and city_code.
        // money is a string, so the caller's formatting, such as "10.00", reaches the server
        // unchanged.
        ArrayList<Param> params = new ArrayList<>();
        params.add(new Param("type", type));
        params.add(new Param("order_no", order_no));
        params.add(new Param("money", money));
        params.add(new Param("pay_type", pay_type));
        params.add(new Param("city_code", city_code));

        StringBuffer url = new StringBuffer(urlMain).append(postPayData);
        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("postPayData  " + response);
                Gson gson = new Gson();
                // pay_type chooses both the bean class and the event type: "1" gives PostData_wx,
                // "2" gives PostData_ali and "3" gives PostData_last. Any other value, such as "4"
                // or " 1", posts nothing for the reply. A malformed body posts an ErrEvent.
                try {
                    // If pay_type is null, equals throws a NullPointerException inside the try.
                    // The catch then turns it into an ErrEvent, just as it does for a parse error.
                    if (pay_type.equals("1")) {
                        PostData_wx postData_wx = gson.fromJson(response, PostData_wx.class);
                        EventBus.getDefault().post(postData_wx);
                    } else if (pay_type.equals("2")) {
                        PostData_ali postData_ali = gson.fromJson(response, PostData_ali.class);
                        EventBus.getDefault().post(postData_ali);
                    } else if (pay_type.equals("3")) {
                        PostData_last postData_last = gson.fromJson(response, PostData_last.class);
                        EventBus.getDefault().post(postData_last);
                    }
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("交易失败，错误：" + e.toString()));
                }

            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("交易失败，错误：" + e.toString()));
            }
        };
        OkHttpUtils.post(url.toString(), callback, params, tag, http_head_content_Type);
    }

    /*-------------提交支付红包，不带城市编码---------*/
    public static void getPayDetail2Others(String tag, String type, String order_no, String money, String pay_type) {

        // This overload sends city_code as an empty string rather than leaving the field out, so
        // the form always carries the same five fields as the other overload.
        ArrayList<Param> params = new ArrayList<>();
        params.add(new Param("type", type));
        params.add(new Param("order_no", order_no));
        params.add(new Param("money", money));
        params.add(new Param("pay_type", pay_type));
        params.add(new Param("city_code", ""));

        StringBuffer url = new StringBuffer(urlMain).append(postPayData);
        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("postPayData  " + response);
                Gson gson = new Gson();
                // pay_type "1", "2" and "3" map to Hongbao_wx, Hongbao_ali and Hongbao_last, which
                // are separate classes from the PostData_* ones, so subscribers of the other
                // overload never receive these replies. There is no try block here: a parse error
                // or a null pay_type throws out of onSuccess into OkHttpUtils, and no event is
                // posted. Any other pay_type value also posts nothing.
                if (pay_type.equals("1")) {
                    Hongbao_wx hongbao_wx = gson.fromJson(response, Hongbao_wx.class);
                    EventBus.getDefault().post(hongbao_wx);
                } else if (pay_type.equals("2")) {
                    Hongbao_ali hongbao_ali = gson.fromJson(response, Hongbao_ali.class);
                    EventBus.getDefault().post(hongbao_ali);
                } else if (pay_type.equals("3")) {
                    Hongbao_last hongbao_last = gson.fromJson(response, Hongbao_last.class);
                    EventBus.getDefault().post(hongbao_last);
                }

            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("交易失败，错误：" + e.toString()));
            }
        };
        OkHttpUtils.post(url.toString(), callback, params, tag, http_head_content_Type);
    }

    public static void getMyInvList(String tag, long page) {
        // The page is concatenated into "?page=" before appending, which yields the same URL as an
        // append chain; page 3 gives ?page=3.
        StringBuffer url = new StringBuffer(urlMain).append(userInvitelist).append("?page=" + page);

        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getMyInvList onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // A malformed reply posts nothing, and the catch does not record it.
                    MyInvList myInvList = gson.fromJson(response, MyInvList.class);
                    EventBus.getDefault().post(myInvList);
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);
    }

    public static void getzuanlist(String tag) {
        // Fetches the list with no query parameters and posts it as ZuanList.
        StringBuffer url = new StringBuffer(urlMain).append(zuanList);

        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getzuanlist onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // A parse failure is swallowed like the other list lookups that have an empty
                    // catch.
                    ZuanList zuanList = gson.fromJson(response, ZuanList.class);
                    EventBus.getDefault().post(zuanList);
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);
    }

    /*----------------------提现----------------*/
    public static void postUserWithdraw(String tag, String money, String account, String name) {
        // Sends money, account and name as form fields in that order. money is passed as a string,
        // so no number formatting happens in this method.
        StringBuffer url = new StringBuffer(urlMain).append(userWithdraw);
        Param param0 = new Param();
        param0.key = "money";
        param0.value = money;
        Param param1 = new Param();
        param1.key = "account";
        param1.value = account;
        Param param2 = new Param();
        param2.key = "name";
        param2.value = name;
        ArrayList<Param> params = new ArrayList<>();
        params.add(param0);
        params.add(param1);
        params.add(param2);
        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("postUserWithdraw  " + response);
                Gson gson = new Gson();
                // A malformed body posts an ErrEvent instead of a UserWithDrow.
                try {
                    UserWithDrow userWithDrow = gson.fromJson(response, UserWithDrow.class);
                    EventBus.getDefault().post(userWithDrow);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("交易失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("交易失败，错误：" + e.toString()));
            }
        };
        OkHttpUtils.post(url.toString(), callback, params, tag, http_head_content_Type);
    }

    /*------------------------钱包------------*/
    public static void getwallet(String tag) {
        // Fetches the wallet summary with no parameters.
        StringBuffer url = new StringBuffer(urlMain).append(wallet);

        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getwallet onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // Both a parse failure and a transport failure post an ErrEvent, so a reply
                    // that reaches either callback always produces one event: a Wallet or an
                    // ErrEvent.
                    Wallet wallet = gson.fromJson(response, Wallet.class);
                    EventBus.getDefault().post(wallet);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);


    }

    /*---------------------交易大厅----------------------*/
    public static void getlairdTradinghall(String tag, long page) {
        // Sends the page of the trading hall to load; for page 4 the query is ?page=4.
        StringBuffer url = new StringBuffer(urlMain).append(lairdTradinghall).append("?page=" + page);

        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getlairdTradinghall onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    TradingHall tradingHall = gson.fromJson(response, TradingHall.class);
                    EventBus.getDefault().post(tradingHall);
                } catch (Exception e) {
                    // The stack trace is printed before the ErrEvent is posted, so a parse failure
                    // is visible in the error output as well as on the bus.
                    e.printStackTrace();
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);


    }

    /*-----------------------区块节点--------------*/
    public static void getblocknodeInfo(String tag) {
        // Fetches the node info with no parameters and posts it as Node.
        StringBuffer url = new StringBuffer(urlMain).append(blocknodeInfo);

        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getblocknodeInfo onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // Both failure paths post ErrEvent, the same scheme getwallet uses.
                    Node node = gson.fromJson(response, Node.class);
                    EventBus.getDefault().post(node);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);


    }

    /*--------------------排行榜------------------*/
    public static void getPaihangbang(String tag, long page) {
        // The page is appended the same way as in getMyInvList.
        StringBuffer url = new StringBuffer(urlMain).append(lairdChart).append("?page=" + page);

        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getPaihangbang onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // A LordChart is posted on success, and an ErrEvent on a parse or transport
                    // failure.
                    LordChart lordChart = gson.fromJson(response, LordChart.class);
                    EventBus.getDefault().post(lordChart);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);


    }

    /*--------------------主城记录-------------------*/
    public static void getLordRecord(String tag, String city_code) {
        // city_code is joined by string concatenation without URL encoding. A null city_code turns
        // into the literal text "null" in the query, and characters such as '&' would split the
        // parameter.
        StringBuffer url = new StringBuffer(urlMain).append(lairdRecord).append("?city_code=" + city_code);

        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getLordRecord onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // A LordRecord is posted on success, and an ErrEvent on either kind of
                    // failure.
                    LordRecord lordRecord = gson.fromJson(response, LordRecord.class);
                    EventBus.getDefault().post(lordRecord);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);


    }

    /*-----------我的主城列表-------------*/

    public static void getMyLordList(String tag) {
        // The four lord lookups that follow each post their own bean class (MyLordList,
        // HadLordOfMine, SellLordOfMine and MyLordBuyList), so subscribers can tell them apart by
        // type even though their failures all share ErrEvent.
        StringBuffer url = new StringBuffer(urlMain).append(userMylairdlist);

        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getMyLordList onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    MyLordList myLordList = gson.fromJson(response, MyLordList.class);
                    EventBus.getDefault().post(myLordList);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);


    }


    public static void getMyLord(String tag) {
        // Takes no parameters; the reply is parsed as HadLordOfMine, not as MyLordList.
        StringBuffer url = new StringBuffer(urlMain).append(userMylaird);

        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getMyLordList onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    HadLordOfMine hadLordOfMine = gson.fromJson(response, HadLordOfMine.class);
                    EventBus.getDefault().post(hadLordOfMine);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);


    }

    /*-------------------我卖出的主城-----------*/
    public static void getSellMyLordList(String tag) {
        // The reply is parsed as SellLordOfMine and posted under that class.
        StringBuffer url = new StringBuffer(urlMain).append(userSelllairdlist);

        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getMyLordList onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    SellLordOfMine sellLordOfMine = gson.fromJson(response, SellLordOfMine.class);
                    EventBus.getDefault().post(sellLordOfMine);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);


    }

    /*-------------------我买入的主城-----------*/
    public static void getMyLordBuyList(String tag) {
        // The reply is parsed as MyLordBuyList; any failure becomes an ErrEvent.
        StringBuffer url = new StringBuffer(urlMain).append(userBuylairdlist);

        OkHttpUtils.get(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getMyLordBuyList onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    MyLordBuyList myLordBuyList = gson.fromJson(response, MyLordBuyList.class);
                    EventBus.getDefault().post(myLordBuyList);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);


    }


    public static void getRP_sendInfo(String tag, long page) {
        // Fetches one page of sent items; for page 1 the query is ?page=1. The reply is posted as
        // RPsendist.
        StringBuffer urlString = new StringBuffer(urlMain).append(sendredbag).append("?page=").append(page);
        Jlog.Log("url");

        OkHttpUtils.get(urlString.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getRP_sendInfo onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // A parse failure is swallowed without any output, so only transport errors
                    // are reported.
                    RPsendist red = gson.fromJson(response, RPsendist.class);
                    EventBus.getDefault().post(red);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        }, tag);


    }

    public static void getRP_recredInfo(String tag, long page) {
        // Built the same way as getRP_sendInfo, but uses the received path and posts RPreciveInfo.
        StringBuffer urlString = new StringBuffer(urlMain).append(recredbag).append("?page=").append(page);
        Jlog.Log("url");

        OkHttpUtils.get(urlString.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getRP_recredInfo onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    RPreciveInfo red = gson.fromJson(response, RPreciveInfo.class);
                    EventBus.getDefault().post(red);
                } catch (Exception e) {
                    // A parse failure only prints the stack trace; nothing is posted to the bus.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        }, tag);


    }

    /*************************
     * 网络请求，红包列表
     ****************************/
    public static void getRedPaklist(String tag, double mTempLatitude, double mTempLongitude) {
        // The query puts lng before lat even though the method takes latitude first; latitude 30.5
        // and longitude 114.3 give ?lng=114.3&lat=30.5. StringBuffer.append(double) uses
        // Double.toString, so a value below 0.001 in magnitude, such as 0.0001, is sent in
        // exponent form as 1.0E-4.
        String urlString = new StringBuffer(urlMain).append(redPList).append("?lng=")
                .append(mTempLongitude).append("&lat=").append(mTempLatitude).toString();
        Jlog.Log("url");

        OkHttpUtils.get(urlString, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getRedPaklist onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    RpListGson rpListGson = gson.fromJson(response, RpListGson.class);
                    // A reply that parses is posted as RpListGson; a malformed one becomes an
                    // ErrEvent.
                    EventBus.getDefault().post(rpListGson);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        }, tag);
    }

    /*************************
     * 网络请求，城主信息
     ****************************/
    public static void getCityInfo(String tag, String city_code) {
        // city_code is appended without encoding, and StringBuffer turns a null city_code into the
        // text "null".
        String urlString = new StringBuffer(urlMain).append(cityLordInfo).append("?city_code=").append(city_code).toString();
        Jlog.Log("url");

        OkHttpUtils.get(urlString, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getCityInfo onSuccess = " + response);
                try {
                    // The body is tried as CityMaster first. If Gson throws, for example because a
                    // field's JSON type does not match CityMaster, the same body is parsed again
                    // as CityMaster2 and posted under that class. Subscribers must therefore
                    // listen for both classes.
                    CityMaster data = new Gson().fromJson(response, CityMaster.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {
                    // This second parse is outside any try, so if it also throws, the exception
                    // leaves onSuccess and no event is posted.
                    CityMaster2 data = new Gson().fromJson(response, CityMaster2.class);
                    EventBus.getDefault().post(data);
                }

            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取领主信息失败，错误：" + e.toString()));
            }
        }, tag);
    }

    /*************************
     * 网络请求，抢红包
     ****************************/
    public static void takeRedPak(String tag, String id) {
        // The item id travels as a query parameter on a GET and is not encoded.
        String urlString = new StringBuffer(urlMain).append(takeRedPak).append("?id=").append(id).toString();
        Jlog.Log("url");

        OkHttpUtils.get(urlString, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("takeRedPak onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    TakeRedPak red = gson.fromJson(response, TakeRedPak.class);
                    EventBus.getDefault().post(red);
                } catch (Exception e) {
                    // On a parse failure, ErrorMsg carries both the request URL and the raw body,
                    // so a subscriber can show what the server actually returned instead of an
                    // exception message.
                    EventBus.getDefault().post(new ErrorMsg(urlString, response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("抢红包失败失败，错误：" + e.toString()));
            }
        }, tag);
    }

    /*************************
     * 网络请求，获取红包详情
     ****************************/
    public static void getRpDetail(String tag, String id) {
        // Builds the detail URL with the id in the query, like takeRedPak.
        String urlString = new StringBuffer(urlMain).append(getRpDetail).append("?id=").append(id).toString();
        Jlog.Log("url");
        OkHttpUtils.get(urlString, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getRpDetail onSuccess = " + response);
                // There is no try block around this parse, so a malformed body throws out of
                // onSuccess into OkHttpUtils and no RedPakDetail is posted.
                RedPakDetail redPakDetail = new Gson().fromJson(response, RedPakDetail.class);
                EventBus.getDefault().post(redPakDetail);
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取红包详情失败失败，错误：" + e.toString()));
            }
        }, tag);
    }

    /*************************
     * 网络请求，下载图片
     ****************************/
    public static Bitmap getURLimage(String url) {
        // Stays null unless decoding succeeds; null is what the caller gets on any failure.
        Bitmap bitmap = null;
        try {
            // This runs synchronously on the calling thread. Android rejects network access on the
            // main thread, so this method must be called from a background thread.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Only the connect phase is bounded, to 6000 ms. No read timeout is set, and
            // HttpURLConnection's default of zero lets reads wait indefinitely.
            connection.setConnectTimeout(6000);
            connection.setDoInput(true);
            // Disabling caches means every call fetches the image again rather than reusing an
            // earlier response.
            connection.setUseCaches(false);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image, so a null result
            // can come from here as well as from the catch.
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            // Any failure ends here, including a malformed url, an unreachable host or an error
            // status (for which getInputStream throws), and the method then returns null.
            e.printStackTrace();
        }
        return bitmap;
    }

    /*************************
     * 网络请求，获取幸运儿详情
     ****************************/
    public static void getLuckyDetail(String tag) {
        // Fetches the lucky-user detail with no parameters and posts it as LordLucky.
        String urlString = new StringBuffer(urlMain).append(getLuckyDetail).toString();
        Jlog.Log("url");

        OkHttpUtils.get(urlString, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("lucky onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    LordLucky red = gson.fromJson(response, LordLucky.class);
                    EventBus.getDefault().post(red);
                } catch (Exception e) {
                    // A parse failure only prints the stack trace; subscribers receive no event.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        }, tag);
    }


    /*************************
     * 网络请求，提交广告图片
     ****************************/
    public static void postlaird_updatead(String tag, String content, String images, String city_code) {

        Jlog.Log("postlaird_updatead");
        // Three form fields are added to the list in the order content, city_code and images,
        // which differs from the numbering of the Param variables. images is one string, in
        // whatever format the caller prepares.
        StringBuffer url = new StringBuffer(urlMain).append(postupdateadlaird);
        Param param0 = new Param();
        param0.key = "content";
        param0.value = content;

        Param param2 = new Param();
        param2.key = "city_code";
        param2.value = city_code;

        Param param1 = new Param();
        param1.key = "images";
        param1.value = images;

        ArrayList<Param> params = new ArrayList<>();
        params.add(param0);
        params.add(param2);
        params.add(param1);
        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log(response);
                Gson gson = new Gson();
                try {
                    // A CityMasterAd is posted on success; a malformed body becomes an ErrEvent.
                    CityMasterAd cityMasterAd = gson.fromJson(response, CityMasterAd.class);
                    EventBus.getDefault().post(cityMasterAd);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("广告失败，错误：" + e.toString()));
                }

            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("广告上传失败失败，错误：" + e.toString()));
            }
        };
        OkHttpUtils.post(url.toString(), callback, params, tag, http_head_content_Type);
    }

    /*************************
     * 网络请求，发送红包
     ****************************/
    public static void applyRedPak(String tag, String pic_url, String red_content, String red_total
            , String red_num, String pakType, String Code, String lat, String lng) {
        // The arguments map onto server field names as follows: red_content becomes content,
        // pic_url becomes images, red_total becomes money, red_num becomes number, pakType becomes
        // file_type and Code becomes range. lat and lng are sent as strings, exactly as the caller
        // formatted them.
        ArrayList<Param> params = new ArrayList<>();
        params.add(new Param("content", red_content));
        params.add(new Param("images", pic_url));
        params.add(new Param("money", red_total));
        params.add(new Param("number", red_num));
        params.add(new Param("file_type", pakType));
        params.add(new Param("range", Code));
        params.add(new Param("lat", lat));
        params.add(new Param("lng", lng));

        StringBuffer url = new StringBuffer(urlMain).append(postredPakg);
        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("applyRedPak" + response);
                Gson gson = new Gson();
                try {
                    // A body that does not parse as Apply posts an ErrEvent.
                    Apply apply = gson.fromJson(response, Apply.class);
                    EventBus.getDefault().post(apply);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("红包发送失败，错误：" + e.toString()));
                }

            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("红包发送失败，错误：" + e.toString()));
            }
        };
        OkHttpUtils.post(url.toString(), callback, params, tag, http_head_content_Type);
    }

    /*************************
     * 网络请求，提交邀请码
     ****************************/
    public static void postInvite(String tag, String invite_code, String mobile, String sms_code) {
        // Sends invite_code, mobile and sms_code as form fields in that order.
        StringBuffer url = new StringBuffer(urlMain).append(postinvite);
        Param param0 = new Param();
        param0.key = "invite_code";
        param0.value = invite_code;
        Param param1 = new Param();
        param1.key = "mobile";
        param1.value = mobile;

        Param param2 = new Param();
        param2.key = "sms_code";
        param2.value = sms_code;
        ArrayList<Param> params = new ArrayList<>();
        params.add(param0);
        params.add(param1);
        params.add(param2);

        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log(response);

                Gson gson = new Gson();
                try {
                    // A malformed reply is swallowed, so an InviteGoonFail subscriber hears
                    // nothing. Only transport failures reach ErrEvent subscribers.
                    InviteGoonFail inviteGoonFail = gson.fromJson(response, InviteGoonFail.class);
                    EventBus.getDefault().post(inviteGoonFail);
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("提交验证失败失败，错误：" + e.toString()));
            }
        };
        OkHttpUtils.post(url.toString(), callback, params, tag, http_head_content_Type);
    }

    public static void postSmsCodde(String tag, String data) {

        // The single argument data is sent as the mobile field.
        StringBuffer url = new StringBuffer(urlMain).append(postsmscode);
        Param param0 = new Param();
        param0.key = "mobile";
        param0.value = data;
        ArrayList<Param> params = new ArrayList<>();
        params.add(param0);
        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log(response);
                Gson gson = new Gson();
                try {
                    // An SmsCode is posted on success; a parse failure becomes an ErrEvent.
                    SmsCode smsCode = gson.fromJson(response, SmsCode.class);
                    EventBus.getDefault().post(smsCode);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("短信验证码失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取验证失败失败，错误：" + e.toString()));
            }
        };
        OkHttpUtils.post(url.toString(), callback, params, tag, http_head_content_Type);
    }

    /**************************
     * 微信登录
     ******************/
    public static void wxLogin(String code, String imei) {

        // Sends the code and the imei as form fields. This method has no tag parameter.
        Param param0 = new Param();
        param0.key = "code";
        param0.value = code;

        Param param1 = new Param();
        param1.key = "imei";
        param1.value = imei;

        ArrayList<Param> params = new ArrayList<>();
        params.add(param0);
        params.add(param1);
        StringBuffer url = new StringBuffer(urlMain).append(wxLogin);

        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log(response);
                Gson gson = new Gson();
                // A malformed body posts an ErrEvent instead of a WxLoginGson.
                try {
                    WxLoginGson gs = gson.fromJson(response, WxLoginGson.class);
                    EventBus.getDefault().post(gs);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("微信登录失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("微信登录失败，错误：" + e.toString()));
            }
        };
        // Uses the three-argument post overload, so no tag and no content type are passed to
        // OkHttpUtils, unlike the other POST methods here.
        OkHttpUtils.post(url.toString(), callback, params);
    }

    /**************************
     * 获取个人信息
     ******************/
    public static void getUserProFile(String tag) {
        // The callback is built before the URL. The order does not matter, because nothing runs
        // until OkHttpUtils.get is called at the end.
        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getUserProFile onSuccess = " + response);
                // The raw body is handed to SpUtil once it parses; a malformed body is not stored
                // and posts an ErrEvent.
                try {
                    UserData data = new Gson().fromJson(response, UserData.class);
                    // The body is saved only after Gson has accepted it, and before the event is
                    // posted, so a subscriber reacting to UserData can already read the stored
                    // copy.
                    SpUtil.saveUserInfo(RpApp.getInstance(), response);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrEvent("获取用户信息失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取用户信息失败，错误：" + e.toString()));
            }
        };
        StringBuffer url = new StringBuffer(urlMain).append(userProfile);
        OkHttpUtils.get(url.toString(), callback, tag);
    }


    /**************************
     * 首页信息
     ******************/
    public static void getFirstPageInfo(String tag, double mTempLatitude, double mTempLongitude) {
        // As in getRedPaklist, lng comes first and both doubles are written with Double.toString.
        StringBuffer url = new StringBuffer(urlMain).append(firstPinfo).append("?lng=")
                .append(mTempLongitude).append("&lat=").append(mTempLatitude);
        String urlString = url.toString();
        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getFirstPageInfo = " + response);
                Gson gson = new Gson();
                try {
                    FirstPagInfo firstPagInfo = gson.fromJson(response, FirstPagInfo.class);
                    EventBus.getDefault().post(firstPagInfo);
                } catch (Exception e) {
                    // On a parse failure, the URL and the raw body are posted as ErrorMsg;
                    // urlString can be captured here because it is effectively final.
                    EventBus.getDefault().post(new ErrorMsg(urlString, response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取首页信息失败，错误：" + e.toString()));
            }
        };
        OkHttpUtils.get(urlString, callback, tag);
    }


    public static void getAdurl(String tag) {
        // Uses a literal path instead of one of the constants above.
        String urlString = new StringBuffer(urlMain).append("/api/redbag/adurl").toString();
        Jlog.Log(tag);
        OkHttpUtils.get(urlString, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getAdurl onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // An AdUrl is posted on success; a malformed body becomes an ErrorMsg holding
                    // the URL and the body.
                    AdUrl adUrl = gson.fromJson(response, AdUrl.class);
                    EventBus.getDefault().post(adUrl);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrorMsg(urlString, response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);
    }

    /**************************
     * 获取七牛Token
     ******************/
    public static void getQIniuToken(String tag) {
        // Uses a literal path, and logs the tag rather than the URL.
        String urlString = new StringBuffer(urlMain).append("/api/qiniu/token").toString();
        Jlog.Log(tag);

        OkHttpUtils.get(urlString, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The response carries an upload token, so it is not written to the log
                Jlog.Log("getQIniuToken onSuccess");
                Gson gson = new Gson();
                try {
                    // On success the token reaches subscribers only as a QiNiu event.
                    QiNiu qiNiu = gson.fromJson(response, QiNiu.class);
                    EventBus.getDefault().post(qiNiu);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrorMsg(urlString, response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);
    }

    public static void gerAppversion(String tag) {
        // Requests the current version information from a literal path.
        String urlString = new StringBuffer(urlMain).append("/api/version").toString();
        Jlog.Log(tag);

        OkHttpUtils.get(urlString, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("gerAppversion onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // An AppVersion is posted on success, and an ErrorMsg with the URL and the raw
                    // body on a parse failure.
                    AppVersion appVersion = gson.fromJson(response, AppVersion.class);
                    EventBus.getDefault().post(appVersion);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrorMsg(urlString, response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);
    }

    public static void gerAppdilog(String tag) {
        // Requests the dialog content from a literal path, with the same handling as
        // gerAppversion.
        String urlString = new StringBuffer(urlMain).append("/api/dialog").toString();
        Jlog.Log(tag);

        OkHttpUtils.get(urlString, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("gerAppdilog onSuccess = " + response);
                Gson gson = new Gson();
                try {
                    // A DialogApp is posted on success; a malformed body becomes an ErrorMsg, and
                    // a transport failure becomes an ErrEvent.
                    DialogApp dialogApp = gson.fromJson(response, DialogApp.class);
                    EventBus.getDefault().post(dialogApp);
                } catch (Exception e) {
                    EventBus.getDefault().post(new ErrorMsg(urlString, response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        }, tag);
    }
}
