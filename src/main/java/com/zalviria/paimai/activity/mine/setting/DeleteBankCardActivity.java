/*
 * Lets the user tick several bank cards and delete them in one request. onCreate wires up the
 * views and asks the presenter for the card list. The presenter answers through onBankCardsLoaded,
 * which either switches to the empty view or parses the JSON and builds a new adapter in
 * showBankCards. Tick changes go through onItemCheckChanged, which keeps selectedIds in step with
 * each card's check flag and recolours the delete button. Confirming the dialog sends the joined
 * IDs; on success onDeleteResult clears the selection, sets result 100 and reloads the list.
 */
package com.zalviria.paimai.activity.mine.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.mine.DeleteBankCardItemAdapter;
import com.zalviria.paimai.bean.BankCardManageBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.RecyclerViewDivider;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DensityUtil;
import unnamed.DeleteBankCardPresenter;
import unnamed.DeleteBankCardView;
import unnamed.DialogHelper;
import unnamed.ToastUtil;

public class DeleteBankCardActivity extends MVPBaseActivity<DeleteBankCardView, DeleteBankCardPresenter>
        implements DeleteBankCardView, View.OnClickListener {
    public TextView titleView; // 页面标题
    public XRecyclerView recyclerView; // 银行卡列表
    public TextView deleteButton; // “删除”按钮
    public ViewStub emptyStub; // 空视图

    /**
     * IDs are kept in tick order; unticking calls remove(Object), which drops one matching entry.
     */
    public ArrayList<String> selectedIds = new ArrayList<>(); // 存储选中的银行卡 ID

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容视图
        setContentView(R.layout.activity_delete_bank_card);
        // 初始化控件
        titleView = findViewById(R.id.titleText);
        recyclerView = findViewById(R.id.xRecyclerView);
        deleteButton = findViewById(R.id.btnDelete);
        emptyStub = findViewById(R.id.emptyView);
        // 设置页面标题
        titleView.setText("删除银行卡");
        // 初始化RecyclerView
        initRecyclerView();
        // 设置点击事件监听器
        bindListeners();
        // 加载银行卡数据
        loadBankCards();
    }

    /**
     * 初始化RecyclerView
     */
    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setPullRefreshEnabled(false); // 禁用下拉刷新
        recyclerView.setLoadingMoreEnabled(false); // 禁用上拉加载更多

        // 头部视图（未添加到列表中）
        View headView = LayoutInflater.from(this).inflate(R.layout.item_delete_bank_add, null, false);
        headView.setPadding(0, 14, 1, 39);
        headView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        // 添加线性分割
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL,
                DensityUtil.dp2px(this, 10.0F), Color.parseColor("#F3F3F3")));
    }

    /**
     * 设置点击事件监听器
     */
    public final void bindListeners() {
        deleteButton.setOnClickListener(this);
    }

    /**
     * 加载银行卡数据
     */
    public final void loadBankCards() {
        // 构造请求URL
        String url = "https://www.carsale.example/foreign1/PersonalAPI/organ_bank_list?uid=" + mUid;
        // 发送请求
        mPresenter.getBankCardList(url);
    }

    /**
     * 显示银行卡列表
     */
    public final void showBankCards(List<BankCardManageBean.DataBean> cardInfoBeanList) {
        // A fresh adapter is built on every load, so tick states come from the parsed beans, not
        // from the previous list.
        final DeleteBankCardItemAdapter cardAdapter = new DeleteBankCardItemAdapter(this, cardInfoBeanList);
        cardAdapter.setOnCheckChangeListener((position, check, holder) -> {
            onItemCheckChanged(cardAdapter, position, check, holder);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cardAdapter);
    }

    /**
     * 处理 RecyclerView 列表项选中状态改变事件
     *
     * @param adapter  适配器
     * @param position 列表项位置
     * @param check    是否选中
     * @param holder   ViewHolder
     */
    private void onItemCheckChanged(DeleteBankCardItemAdapter adapter, int position,
                                    boolean check, DeleteBankCardItemAdapter.ViewHolder holder) {
        // 获取数据列表
        List<BankCardManageBean.DataBean> list = adapter.getData();
        // For an empty list or an out-of-range position, only an error toast is shown and the
        // selection stays unchanged.
        if (list == null || list.size() == 0) {
            ToastUtil.showToast(this, "数据有误");
            return;
        }
        if (position < 0 || position >= list.size()) {
            ToastUtil.showToast(this, "数据有误");
            return;
        }
        // 获取选中的银行卡信息
        BankCardManageBean.DataBean bean = list.get(position);
        // 更新选中状态和选中列表
        if (check) {
            // Both the bean flag and selectedIds are updated, so the redrawn row and the later
            // delete request see the same selection.
            bean.setCheck(true);
            selectedIds.add(bean.getId());
        } else {
            bean.setCheck(false);
            selectedIds.remove(bean.getId());
        }
        // 根据是否选中任何银行卡，更改“删除”按钮的背景颜色
        if (selectedIds.size() > 0) {
            // One colour marks that at least one card is selected and the other marks none.
            // Clicking with nothing selected is still caught in onClick.
            deleteButton.setBackgroundColor(Color.parseColor("#F96B0D"));
        } else {
            deleteButton.setBackgroundColor(Color.parseColor("#FBA76E"));
        }

        // Redraws every row so the toggled check box shows its new state.
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载银行卡数据回调
     */
    @Override
    public void onBankCardsLoaded(int returnCode, Object resultObject) {
        // Any code other than 200 hides the list and the delete button, shows the empty stub and
        // toasts the message; the 404 branch and the general error branch do the same steps in a
        // different order.
        if (returnCode != 200) {
            if (returnCode == 404) {
                // 数据为空时，隐藏删除按钮和RecyclerView，显示空视图
                recyclerView.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                emptyStub.setVisibility(View.VISIBLE);
                // 初始化空视图
                try {
                    // A ViewStub can be inflated only once; a later call, for example after a
                    // reload, throws. The catch then falls back to just making the stub visible.
                    emptyStub.inflate();
                } catch (Exception e) {
                    emptyStub.setVisibility(View.VISIBLE);
                }
                ToastUtil.showToast(this, resultObject.toString());
            } else {
                // 发生错误时，隐藏RecyclerView和删除按钮，显示空视图
                emptyStub.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                // 初始化空视图
                try {
                    emptyStub.inflate();
                } catch (Exception e) {
                    emptyStub.setVisibility(View.VISIBLE);
                }
                ToastUtil.showToast(this, resultObject.toString());
            }
            return;
        }

        try {
            // 隐藏空视图，显示删除按钮和RecyclerView
            emptyStub.setVisibility(View.GONE);
            // On success the list and button become visible again, undoing an earlier empty state.
            deleteButton.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // 解析JSON数据
            Gson gson = new Gson();
            // A null result turns into the text "null", which Gson parses to a null bean, so
            // nothing is shown. Malformed JSON is caught below.
            String result = String.valueOf(resultObject);
            BankCardManageBean bean = gson.fromJson(result, BankCardManageBean.class);
            if (bean != null) {
                // 显示银行卡列表
                showBankCards(bean.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // 判断点击的是删除按钮
        if (v.getId() == R.id.btnDelete) {
            // An empty selection is refused before the confirmation dialog opens.
            if (selectedIds.size() == 0) {
                ToastUtil.showToast(this, "请先选择要删除的银行卡");
                return;
            }
            // 显示确认对话框
            DialogHelper.showConfirmDialog(this, "温馨提示", "  请确认是否删除当前选择的银行卡信息  ",
                    "取消", "确认", new DialogHelper.ConfirmDialogListener() {

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            // 构造请求参数
                            Map<String, String> params = new HashMap<>();
                            params.put("uid", mUid);
                            // bank_id is built from the list's toString with the brackets removed,
                            // so the IDs "12" and "15" become "12, 15", separated by a comma and a
                            // space.
                            params.put("token", mToken);
                            // 格式化选中的 ID 数组字符串，去除方括号，用于参数传递
                            params.put("bank_id", selectedIds.toString().replace("[", "").replace("]", ""));
                            // 发送请求
                            mPresenter.deleteBankCards("https://www.carsale.example/foreign1/PersonalAPI/delete_organ_bank", params);
                        }
                    });
        }
    }

    /**
     * 删除银行卡回调
     */
    @Override
    public void onDeleteResult(int returnCode, Object resultObject) {
        // On failure the selection is kept, so the user can confirm again without re-ticking.
        if (returnCode != 200) {
            ToastUtil.showToast(this, resultObject.toString());
            return;
        }
        // The selection is cleared before reloading because the new adapter's beans start
        // unticked. Result 100 is set, but the screen stays open with the refreshed list.
        try {
            // 清空选中列表
            selectedIds.clear();
            // 设置返回结果
            setResult(100, new Intent());
            // 重新加载银行卡数据
            loadBankCards();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
