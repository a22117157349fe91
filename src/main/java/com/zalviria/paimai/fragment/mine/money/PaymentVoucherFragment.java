/*
 * Shows one paged list of payment vouchers, filtered by a voucher type and an account type, inside
 * a lazily loaded tab. lazyLoad, pull-to-refresh, load-more and the EventBus refresh each set page
 * and then call loadVouchers, which builds a query URL from the user id, type, accountType and
 * page and hands it to the presenter. The presenter answers through onSingleResult, where the
 * result code decides what happens: the list is created, replaced or appended, marked as
 * exhausted, or swapped for the empty view, or the page counter is rolled back. type, page and
 * accountType are written to the saved instance state and read back in onCreate.
 */
package com.zalviria.paimai.fragment.mine.money;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.money.UploadCertificateActivity;
import com.zalviria.paimai.adapter.mine.PaymentVoucherAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.PaymentVoucherBean;
import com.zalviria.paimai.mvp.MVPLazyLoadFragment;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import unnamed.FooterStateListener;
import unnamed.PaymentVoucherPresenter;
import unnamed.SingleResultView;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DialogHelper;
import unnamed.ToastUtil;

/**
 * 付款凭证
 */
public class PaymentVoucherFragment extends MVPLazyLoadFragment<SingleResultView, PaymentVoucherPresenter> implements SingleResultView {

    /**
     * Page sent with the next request. It starts at 1, is reset to 1 by the refresh paths, is
     * incremented by load-more and is stepped back on a failed response.
     */
    public int page = 1;

    public LinearLayout emptyView;

    public XRecyclerView recyclerView;

    public PaymentVoucherAdapter adapter;

    public TextView uploadButton;

    /**
     * Sent as the type query parameter. When it is 1, an empty result also reveals the upload
     * button.
     */
    public int type;

    /**
     * Sent as account_type and passed to the adapter when it is first created.
     */
    public int accountType;

    /**
     * Set once lazyLoad has run; until then refreshEventBus sends no request.
     */
    public boolean loaded;

    /**
     * type and accountType are stored straight into fields, and the Bundle passed as arguments
     * stays empty. After recreation they come back only through onSaveInstanceState and onCreate.
     */
    public static PaymentVoucherFragment newInstance(int type, int accountType) {
        PaymentVoucherFragment fragment = new PaymentVoucherFragment();
        Bundle bundle = new Bundle();
        fragment.type = type;
        fragment.accountType = accountType;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_voucher, container, false);
    }

    @Override
    public void lazyLoad() {
        // Every result code dismisses this dialog in onSingleResult.
        DialogHelper.showLoading(getActivity());
        page = 1;
        loadVouchers();
        loaded = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for refreshEventBus to receive events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (null != savedInstanceState) {
            type = savedInstanceState.getInt("type");
            page = savedInstanceState.getInt("page");
            accountType = savedInstanceState.getInt("accountType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The three view fields must be assigned before initViews, which dereferences recyclerView
        // and uploadButton.
        View view = inflater.inflate(R.layout.fragment_payment_voucher, container, false);
        emptyView = view.findViewById(R.id.redEnvelope_not);
        recyclerView = view.findViewById(R.id.payment_voucher_list);
        uploadButton = view.findViewById(R.id.upload_voucher);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            outState.putInt("type", type);
            outState.putInt("page", page);
            outState.putInt("accountType", accountType);
        }
    }

    @Override
    public void onFragmentInvisible() {

    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onSingleResult(int resultCode, Object data) {
        // The dialog and the pull-to-refresh state are closed before the code is examined, so
        // every branch leaves them finished.
        DialogHelper.dismissLoading();
        recyclerView.refreshComplete();
        switch (resultCode) {
            // The payload is reserialized and parsed by Gson into PaymentVoucherBean. The first
            // success creates the adapter whatever the page is. After that, page 1 replaces the
            // data and any later page is appended and ends the load-more state. For example, a
            // refresh gives page=1 and calls setData, and one load-more gives page=2 and calls
            // addData.
            case 200: // 获取凭证成功
                try {
                    JSONObject mainJson = (JSONObject) data;
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonObject mainPayResp = parser.parse(mainJson.toString()).getAsJsonObject();  //创建JsonObject对象
                    Gson gson = new Gson();
                    PaymentVoucherBean paymentVoucherBean = gson.fromJson(mainPayResp, PaymentVoucherBean.class);
                    List<PaymentVoucherBean.DataBean> list = paymentVoucherBean.getData();
                    emptyView.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (null == adapter) {
                        adapter = new PaymentVoucherAdapter(getActivity(),accountType, list);
                        recyclerView.setAdapter(adapter);
                    } else if (page == 1) {
                        adapter.setData(list);
                    } else {
                        recyclerView.loadMoreComplete();
                        adapter.addData(list);
                    }
                } catch (Exception e) {
                    // A cast or parse failure only shows a toast; the current list is left
                    // unchanged.
                    ToastUtil.show(getActivity(), "数据解析出错");
                    e.printStackTrace();
                }
                break;
            case 144: // 无更多数据
                // Stops further load-more; page keeps the number that returned no data.
                recyclerView.setNoMore(true);
                break;
            case 125: // 未获取到数据
                // Hides the list and shows the empty view. This code only ever makes the upload
                // button visible, and only for type 1.
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                if (type == 1) {
                    uploadButton.setVisibility(View.VISIBLE);
                }
                break;
            default:  // 失败
                // Any other code counts as a failure. page is rolled back so that the next
                // load-more asks for the same page again: if page 3 fails, page becomes 2 and the
                // next load-more requests 3 again. Page 1 is never decremented. data.toString()
                // becomes the toast text, so data is dereferenced here.
                recyclerView.loadMoreComplete();
                if (page > 1) {
                    page--;
                }
                ToastUtil.show(getActivity(), data.toString());
                break;
        }
    }

    /**
     * 加载付款凭证
     */
    public final void loadVouchers() {
        // Reads page at call time, so callers set page before calling. The uid, type, account_type
        // and page values are appended as they are.
        StringBuilder builder = new StringBuilder("https://www.auction.example/foreign1/PersonalAPI/get_voucher_list?uid=");
        builder.append(YouCheKuApplication.getInstance().getUid());
        builder.append("&type=");
        builder.append(type);
        builder.append("&account_type=");
        builder.append(accountType);
        builder.append("&page=");
        builder.append(page);
        String url = builder.toString();
        // The response comes back through onSingleResult.
        presenter.getVoucherList(url);
    }

    /**
     * 初始化View
     */
    public final void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        // The footer is inflated with no parent, so full-width, wrap-height layout params are set
        // on it explicitly.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_x_header_layout, null, false);
        footerView.setPadding(0, 14, 1, 39);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
        footerView.setLayoutParams(layoutParams);
        recyclerView.setFootView(footerView, new FooterStateListener() {
            @Override
            public void onStateChanged(View footerView, boolean isFull) {
                // isFull switches the footer to the "all loaded" look: the spinner is hidden and
                // the end text and line are shown. false restores the loading look.
                if (isFull) {
                    footerView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
                    footerView.findViewById(R.id.all_load_tv).setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.load_more_line).setVisibility(View.VISIBLE);
                    TextView textView = footerView.findViewById(R.id.load_more_tv);
                    textView.setText("已加载完毕");
                } else {
                    footerView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.all_load_tv).setVisibility(View.GONE);
                    footerView.findViewById(R.id.load_more_line).setVisibility(View.GONE);
                    ((TextView) footerView.findViewById(R.id.load_more_tv)).setText("正在加载");
                }
            }

            @Override
            public void onShow(View footerView) {
                footerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide(View footerView) {
                footerView.setVisibility(View.GONE);
            }

        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Both listeners wait 1000 ms on a main-thread Handler before changing page and
                // requesting. page therefore keeps its old value during the delay.
                new Handler().postDelayed(() -> {
                    page++;
                    loadVouchers();
                }, 1000);
            }

            @Override
            public void onRefresh() {
                new Handler().postDelayed(() -> {
                    page = 1;
                    loadVouchers();
                }, 1000);
            }
        });
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Opens UploadCertificateActivity with type 2 and request code 114 through the host
        // activity, so the result is delivered to that activity, not to this fragment.
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UploadCertificateActivity.class);
                intent.putExtra("type", 2);
                Objects.requireNonNull(getActivity()).startActivityForResult(intent, 114);
            }
        });
    }

    /**
     * Reloads from page 1, so the next success replaces the list. The event's payload is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEventBus(BaseBean<String> msgInfo) {
        // Ignores events that arrive before the first lazy load.
        if (loaded) {
            page = 1;
            loadVouchers();
        }
    }
}
