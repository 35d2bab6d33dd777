/*
 * Shows a wallet screen with three values, two buttons that open other activities, and a button
 * that sends a BlockUtil.postCaiZuanFenHong request behind a loading dialog. Every network call
 * runs on a new raw Thread through BlockUtil, using the token from SpUtil.getToken. Results are
 * not returned to the caller: they arrive as EventBus events, and the @Subscribe methods handle
 * them on the main thread. The fragment is registered with EventBus from onCreateView until
 * onDestroyView, so responses posted outside that window never reach it.
 */
package xm.redp.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.maidian.czsm.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.acts.CaizuanFenHongActivity;
import xm.redp.ui.acts.CaizuangActivity;
import xm.redp.ui.netbean.caizuanfenhong.CaiZuanFenHong;
import xm.redp.ui.netbean.czrule.CzRule;
import xm.redp.ui.netbean.wallet.Data;
import xm.redp.ui.netbean.wallet.ReFwallet;
import xm.redp.ui.netbean.wallet.Wallet;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;

public class WalletFragment extends Fragment {
    /**
     * Root view returned from onCreateView; every TextView below is looked up inside it.
     */
    private View inflate;
    /**
     * wallet() puts Data.getOre() here, the yesterday reward in tv_gujia_nmu and the total reward
     * in tv_gushu_nmu.
     */
    private TextView lastbaoshi;
    private TextView tv_gushu_nmu;
    private TextView tv_gujia_nmu;
    private SmartRefreshLayout refreshLayout;
    /**
     * The dialog most recently built by showLoadingDialog. It stays null until tv_canyu is first
     * clicked, and dismissLoadingDialog checks for that.
     */
    private AlertDialog alertDialog;

    /**
     * Builds the fragment with no arguments; nothing is read from a Bundle.
     */
    public static WalletFragment newInstance() {
        return new WalletFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        inflate = inflater.inflate(R.layout.fragment_wallet, container, false);
        // Registering here lets wallet, czrulecallback and caizuanfenhong receive their events. It
        // is undone in onDestroyView.
        EventBus.getDefault().register(this);

        lastbaoshi = inflate.findViewById(R.id.lastbaoshi);
        tv_gujia_nmu = inflate.findViewById(R.id.tv_gujia_nmu);
        tv_gushu_nmu = inflate.findViewById(R.id.tv_gushu_nmu);

        inflate.findViewById(R.id.gotocaizuang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的采矿
                startActivity(new Intent(getActivity(), CaizuangActivity.class));
            }
        });

        inflate.findViewById(R.id.log_caizuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //采矿分红
                startActivity(new Intent(getActivity(), CaizuanFenHongActivity.class));
            }
        });

        inflate.findViewById(R.id.tv_canyu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog can't be cancelled and swallows the back and search keys, so it stays
                // up until a CaiZuanFenHong event reaches caizuanfenhong.
                showLoadingDialog();
                // The request runs off the main thread, and its outcome comes back only as an
                // event.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BlockUtil.postCaiZuanFenHong(SpUtil.getToken(getActivity()));//参与采矿分红
                    }
                }).start();

            }
        });

        // Its response is delivered to czrulecallback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getcaizuanrule(SpUtil.getToken(getActivity()));//获取采矿规则
            }
        }).start();


        refreshLayout = inflate.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more ends at once and is marked unsuccessful, because this screen has
                // nothing to page.
                refreshlayout.finishLoadMore(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner keeps running until wallet() receives the next Wallet event and
                // calls finishRefresh.
                new Thread(() -> {
                    BlockUtil.getwallet(SpUtil.getToken(getActivity()));//刷新钱包
                }).start();
            }
        });

        // Initial load, the same request as pull-to-refresh, and also handled by wallet().
        new Thread(() -> {
            BlockUtil.getwallet(SpUtil.getToken(getActivity()));//获取钱包
        }).start();

        return inflate;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wallet(Wallet wallet) {

        // Runs before any check so the spinner stops on every response, including a null wallet or
        // a code other than 1.
        refreshLayout.finishRefresh();

        if (wallet != null) {
            Long code = wallet.getCode();
            // Only code 1 with non-null data updates the texts. Any other result leaves the
            // previous values on screen.
            if (code == 1) {
                Data data = wallet.getData();
                if (data != null) {
                    String ore = data.getOre();
                    String oreRewardAll = data.getOreRewardAll();
                    String oreRewardYesterday = data.getOreRewardYesterday();
                    lastbaoshi.setText(ore);
                    tv_gujia_nmu.setText(oreRewardYesterday);
                    tv_gushu_nmu.setText(oreRewardAll);
                }
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void czrulecallback(CzRule rule) {
        if (rule.getCode() == 1) {
            rule.getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void caizuanfenhong(CaiZuanFenHong fenHong) {
        // Runs first so the dialog closes for every outcome, whether it succeeds, fails or is
        // null.
        dismissLoadingDialog();
        if (fenHong != null) {
            // On code 1 a ReFwallet event is posted for other subscribers. This class has no
            // handler for it, so its own texts change only when a Wallet event arrives.
            if (fenHong.getCode() == 1) {
                //发送钱包刷新通知
                EventBus.getDefault().post(new ReFwallet());
            }
            String msg = fenHong.getMsg();
            // msg + "" turns a null message into the text "null" instead of passing null. The
            // toast is shown for any code.
            Toast.makeText(getContext(), msg + "", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "访问失败，稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoadingDialog() {
        alertDialog = new AlertDialog.Builder(getContext()).create();
        // An empty ColorDrawable is transparent. It replaces the default dialog background so only
        // the loading layout shows.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back and search. Together with setCancelable(false),
                // this means the user can't close the dialog, while other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        alertDialog.show();
        // Set after show() because AlertDialog installs its own layout when first shown, and that
        // layout would replace content set earlier.
        alertDialog.setContentView(R.layout.dialog_loading);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog has been built yet or when it is already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView. EventBus throws if the same subscriber
        // registers twice, so this must run before a recreated view registers again.
        EventBus.getDefault().unregister(this);
    }
}
