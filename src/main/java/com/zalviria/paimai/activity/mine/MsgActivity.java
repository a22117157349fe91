package com.zalviria.paimai.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.MsgCenterAdapter;
import com.zalviria.paimai.bean.MsgBean;
import com.zalviria.paimai.bean.UserData;
import com.zalviria.paimai.databinding.ActivityMsgBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.FooterStateListener;
import unnamed.MsgPresenter;
import unnamed.NetworkUtil;
import unnamed.ResultView;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.DialogHelper;

/**
 * 个人中心 - 消息
 */

public class MsgActivity extends MVPBaseActivity<ResultView, MsgPresenter> implements ResultView {
    /**
     * Message center screen. It holds a paged message list whose rows can be marked read one at a
     * time or all together. The result callbacks read `requestType` to tell which kind of read
     * request answered.
     */
    public ActivityMsgBinding binding;
    public MsgCenterAdapter adapter;

    public int page = 1;

    /**
     * Does nothing when the unread count is "0" or there is no user info. Otherwise it shows the
     * loading dialog, which `onResultWithMessage` dismisses.
     */
    private void markAllRead(View view) {
        UserData.UserInfoBean userInfo = userManager.getUserInfo();
        String unreadMsg = userInfo != null ? userInfo.getUnReadMsg() : "0";
        if ("0".equals(unreadMsg)) {
            return;
        }
        if (!NetworkUtil.isConnected()) {
            ToastUtil.showNotice(MsgActivity.this, "似乎与互联网断开了连接");
            return;
        }
        DialogHelper.showLoading(MsgActivity.this);
        String url = "https://www.auction.example/foreign1/MemberAPI/message_read?uid=" + userId + "&message_id=all";
        requestHelper.readMessage(url);
        // The result handler checks this flag. 1 sends the answer down the mark-all / per-id
        // branch instead of the plain decrement branch.
        requestType = 1;
    }

    /**
     * Row clicks leave `requestType` unchanged. The answer is handled under whichever value was
     * last set.
     */
    private void markMsgRead(View view, int position, Object bean) {
        if (bean instanceof MsgBean) {
            String url = "https://www.auction.example/foreign1/MemberAPI/message_read?uid=" + userId + "&message_id=" + ((MsgBean) bean).getId();
            requestHelper.readMessage(url);
        }
    }

    /**
     * Static accessors used by the refresh and load-more listener. `setPage` returns the value it
     * stored.
     */
    public static int getPage(MsgActivity activity) {
        return activity.page;
    }

    public static int setPage(MsgActivity activity, int newPage) {
        activity.page = newPage;
        return activity.page;
    }

    public static void reloadList(MsgActivity activity) {
        activity.loadMsgList();
    }

    /**
     * `page` is read when this is called, so it must be set before calling.
     */
    public final void loadMsgList() {
        String url = "https://www.auction.example/foreign1/MemberAPI/message_list?uid=" + userId + "&page=" + page;
        requestHelper.loadMessageList(url);
    }

    /**
     * 200 delivers a page of messages. 144 marks the list as complete. 125 swaps the list for the
     * empty view. Every type, known or not, closes the loading dialog.
     */
    @Override
    public void onResult(int type, Object object) {
        switch (type) {
            case 200:
                try {
                    JSONObject jo = (JSONObject) object;
                    JSONArray ja = jo.getJSONArray("data");
                    Gson gson = new Gson();
                    List<MsgBean> msgBeans = new ArrayList<>();
                    for (JsonElement e : new JsonParser().parse(ja.toString()).getAsJsonArray()) {
                        MsgBean msgBean = gson.fromJson(e, MsgBean.class);
                        msgBeans.add(msgBean);
                    }
                    // An empty result earlier in this session may have hidden the list. A page
                    // with data brings the list back.
                    if (binding.emptyStub.getVisibility() == View.VISIBLE) {
                        binding.emptyStub.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                    }
                    // Page 1 replaces the rows and re-enables loading more after an earlier "no
                    // more". Later pages append.
                    if (page == 1) {
                        binding.recyclerView.setNoMore(false);
                        adapter.setData(msgBeans);
                    } else {
                        adapter.addData(msgBeans);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(this, "数据解析出错");
                }

                // This still runs after a parse error, so the pull and load-more indicators never
                // stay stuck.
                binding.recyclerView.refreshComplete();
                binding.recyclerView.loadMoreComplete();
                break;
            case 144:
                binding.recyclerView.setNoMore(true);
                break;
            case 125:
                binding.recyclerView.setVisibility(View.GONE);
                // A stub can be inflated only once. A repeated empty result throws here, and the
                // view is then shown by visibility instead.
                try {
                    binding.emptyStub.inflate();
                } catch (Exception e) {
                    binding.emptyStub.setVisibility(View.VISIBLE);
                }

                break;
        }
        DialogHelper.dismissLoading();
    }

    public void markMsgReadById(String msgId) {
        String url = "https://www.auction.example/foreign1/MemberAPI/message_read?uid=" + userId
                + "&message_id=" + msgId;
        requestHelper.readMessage(url);
        requestType = 2;
    }

    /**
     * Lowers the cached unread count by one, for example "3" becomes "2". A count that fails to
     * parse becomes "0". Once the count reaches "0", the "all read" text is dimmed.
     */
    public final void decrementUnread() {
        UserData.UserInfoBean userInfo = userManager.getUserInfo();
        String curCount = userInfo != null ? userInfo.getUnReadMsg() : "0";
        try {
            int i = Integer.parseInt(curCount);
            curCount = (i - 1) + "";
        } catch (Exception e) {
            curCount = "0";
        }
        if (userInfo != null) {
            userInfo.setUnReadMsg(curCount);
        }

        if ("0".equals(curCount)) {
            binding.titleBar.rightText.setTextColor(Color.parseColor("#99FFFFFF"));
        }
    }

    // 1 = 全部已读请求, 2 = 单条已读请求
    public int requestType = 1;

    @Override
    public void onResultWithMessage(int type, Object object, String msgId) {
        // Non-200 answers show the returned object's text as a toast.
        if (type == 200) {
            if (requestType == 2) {
                decrementUnread();
                adapter.notifyDataSetChanged();
            } else {
                UserData.UserInfoBean userInfo = userManager.getUserInfo();
                // "all" dims the title button, removes its listener and sets the count to "0".
                if ("all".equals(msgId)) {
                    binding.titleBar.rightText.setTextColor(Color.parseColor("#99FFFFFF"));
                    binding.titleBar.rightText.setOnClickListener(null);
                    adapter.markRead(msgId);
                    if (userInfo != null) {
                        userInfo.setUnReadMsg("0");
                    }
                } else {
                    try {
                        // With no user info this throws into the catch block, so `markRead` is
                        // skipped for that id. The count only drops while it is above 0.
                        int curRead = Integer.parseInt(userInfo.getUnReadMsg());
                        if (curRead > 0) {
                            userInfo.setUnReadMsg((--curRead) + "");
                        }
                        adapter.markRead(msgId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ToastUtil.show(this, object.toString());
        }
        DialogHelper.dismissLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMsgBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleBar.titleText.setText("消息中心");
        binding.titleBar.rightText.setVisibility(View.VISIBLE);
        // Dismissed by the first list result.
        DialogHelper.showLoading(this);
        binding.recyclerView.setPullRefreshEnabled(true);
        binding.recyclerView.setLoadingMoreEnabled(true);

        View footer = LayoutInflater.from(this).inflate(R.layout.xrecyclerview_footer, null, false);
        footer.setPadding(0, 14, 1, 39);
        footer.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        binding.recyclerView.setFootView(footer, new FooterStateListener() {
            @Override
            public void onNoMore(View footer, boolean noMore) {
                if (noMore) {
                    footer.findViewById(R.id.xrecyclerview_footer_progressbar).setVisibility(View.GONE);
                    footer.findViewById(R.id.xrecyclerview_footer_left_pic).setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.xrecyclerview_footer_right_pic).setVisibility(View.VISIBLE);
                    ((TextView) footer.findViewById(R.id.xrecyclerview_footer_hint_textview)).setText("已加载完毕");
                }
            }

            @Override
            public void onLoadingMore(View footer) {
                footer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadMoreComplete(View footer) {
                footer.setVisibility(View.GONE);
            }
        });

        binding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1, so `onResult` replaces the rows instead of
                // appending them.
                new Handler().postDelayed(() -> refreshData(), 1 * 1000);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the one-second delayed load, and `loadMsgList` reads
                // it then.
                page = getPage(MsgActivity.this) + 1;
                setPage(MsgActivity.this, page);
                new Handler().postDelayed(() -> loadMoreData(), 1 * 1000);
            }

            private void refreshData() {
                page = 1;
                setPage(MsgActivity.this, page);
                reloadList(MsgActivity.this);
            }

            private void loadMoreData() {
                reloadList(MsgActivity.this);
            }
        });

        // The mark-all button gets a listener only while there are unread messages.
        UserData.UserInfoBean userInfo = userManager.getUserInfo();
        String unreadMsg = userInfo != null ? userInfo.getUnReadMsg() : "0";

        if ("0".equals(unreadMsg)) {
            binding.titleBar.rightText.setTextColor(Color.parseColor("#99000000"));
        } else {
            binding.titleBar.rightText.setTextColor(Color.parseColor("#000000"));
            binding.titleBar.rightText.setOnClickListener(this::markAllRead);
        }
        // The caller receives result code 110 however this screen is left.
        setResult(110, new Intent());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MsgCenterAdapter(this);
        adapter.setListener(this::markMsgRead);
        binding.recyclerView.setAdapter(adapter);
        loadMsgList();
        // A "msg_id" extra marks that message read as a single-read request. It is sent after the
        // list request.
        String urlMsgId = getIntent().getStringExtra("msg_id");
        if (StringUtils.isNotEmpty(urlMsgId)) {
            markMsgReadById(getIntent().getStringExtra("msg_id"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
