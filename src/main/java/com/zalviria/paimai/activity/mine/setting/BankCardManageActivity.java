/*
 * Lists the user's bank accounts and lets them mark one as the common account, edit incomplete
 * ones, view a full card number or go to deletion. onCreate sets up the list and calls
 * loadBankCards. The presenter returns the result to onBankCardsLoaded, which stores it in the
 * static bankCardList and passes it to showBankCards to build the rows. Setting an account as
 * common returns through onOperationResult, and edits or deletions come back through
 * onActivityResult under request code 100. Both of these paths reload the list. The static list is
 * shared by every instance, and openDeleteCard reads it to decide whether deletion is possible.
 */
package com.zalviria.paimai.activity.mine.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.mine.BankCardManageItemAdapter;
import com.zalviria.paimai.bean.BankCardManageBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.RecyclerViewDivider;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppNavigator;
import unnamed.BankCardView2;
import unnamed.DataPresenter2;
import unnamed.DensityUtil;
import unnamed.DialogHelper;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * 银行卡管理界面
 */

public class BankCardManageActivity extends MVPBaseActivity<BankCardView2, DataPresenter2> implements BankCardView2 {

    public TextView titleText;
    public TextView deleteButton;

    public XRecyclerView bankCardRecyclerView;
    public ViewStub emptyStub;
    public RelativeLayout addCardLayout;

    /**
     * Static, so it outlives this screen. It is replaced on each successful load and cleared on a
     * failed one, and stays null until the first successful load.
     */
    public static List<BankCardManageBean.DataBean> bankCardList = null;

    /**
     * 展示删除银行卡界面
     *
     * @param view 当前点击的view
     */
    private void openDeleteCard(View view) {
        // Deletion is offered only when the last loaded list has at least one card; the result
        // returns under the same code 100 that triggers a reload.
        if (bankCardList == null || bankCardList.size() == 0) {
            ToastUtil.showMessage(this, "暂无银行卡");
        } else {
            Intent intent = new Intent(this, DeleteBankCardActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * 加载所有银行账户
     */
    public final void loadBankCards() {
        String fetchUrl = "https://www.service.example/foreign1/PersonalAPI/organ_bank_list?uid=" + userId;
        // The result arrives in onBankCardsLoaded, which dismisses the loading dialog even when
        // the call came from a reload that never showed one.
        presenter.fetchData(fetchUrl);
    }

    /**
     * 显示银行账户列表
     *
     * @param list 银行账户列表
     */
    public final void showBankCards(List<BankCardManageBean.DataBean> list) {
        // A null or empty list hides the list, shows the add-card row and shows the empty view.
        if (list != null && list.size() > 0) {
            bankCardRecyclerView.setVisibility(View.VISIBLE);
            // Only the first card is checked: if it is the common one ("2"), the add-card row is
            // hidden, otherwise it stays visible.
            if ("2".equals(list.get(0).getIs_set_common())) {
                addCardLayout.setVisibility(View.GONE);
            } else {
                addCardLayout.setVisibility(View.VISIBLE);
            }
            BankCardManageItemAdapter adapter = new BankCardManageItemAdapter(this, list) {
                private void handleCommonClick(BankCardManageBean.DataBean bean, List<BankCardManageBean.DataBean> list, int position, View view) {
                    // A complete card is posted straight away as the new common account, with uid,
                    // token and the card id. An incomplete one first prompts the user to open the
                    // edit screen.
                    if (bean.getIsComplete() == 1) {
                        Map<String, String> params = new HashMap<>();
                        params.put("uid", userId);
                        params.put("token", token);
                        params.put("bank_id", list.get(position).getId());

                        String fetchUrl = "https://www.service.example/foreign1/PersonalAPI/set_common_organ_bank";
                        presenter.postData(fetchUrl, params);
                    } else {
                        DialogHelper.showConfirmDialog(BankCardManageActivity.this, "温馨提示", "请先补充齐全银行卡信息", "取消", "确定", new DialogHelper.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(BankCardManageActivity.this, EditBankCardActivity.class);
                                intent.putExtra("bank_bean", bean);
                                startActivityForResult(intent, 100);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }

                /**
                 * 打开编辑银行卡账号
                 *
                 * @param bean 银行卡信息
                 * @param view 当前点击的view
                 */
                private void openEditCard(BankCardManageBean.DataBean bean, View view) {
                    Intent intent = new Intent(BankCardManageActivity.this, EditBankCardActivity.class);
                    intent.putExtra("bank_bean", bean);
                    startActivityForResult(intent, 100);
                }

                /**
                 * 展示完整银行卡号
                 *
                 * @param bean 当前项
                 * @param view 当前点击的view
                 */
                private void showFullCardNumber(BankCardManageBean.DataBean bean, View view) {
                    // The full account number is shown in groups of four characters, in a dialog
                    // with a single acknowledge button.
                    DialogHelper.showConfirmDialog(BankCardManageActivity.this, "完整卡号", AppNavigator.groupEvery(bean.getBank_account(), 4)
                            , null, "我知道了", null);
                }


                @SuppressLint("SetTextI18n")
                @Override
                public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    if (position >= 0 && position < list.size()) {
                        BankCardManageBean.DataBean bankBean = list.get(position);
                        StringBuilder sb = new StringBuilder();
                        String isSetCommon = bankBean.getIs_set_common();
                        // A common card gets the "常用" tag, the common markers and no edit button,
                        // and its detail line is the branch name. Its name is prefixed with 10
                        // spaces, against 16 for the incomplete tag below.
                        if ("2".equals(isSetCommon)) {
                            holder.tagText.setVisibility(View.VISIBLE);
                            holder.tagText.setText("常用");
                            holder.tagText.setTextColor(Color.WHITE);
                            holder.tagText.setBackgroundResource(R.drawable.form_tag_success);

                            holder.setCommonLayout.setVisibility(View.GONE);
                            holder.commonMark.setVisibility(View.VISIBLE);
                            holder.commonIcon.setVisibility(View.VISIBLE);
                            sb.append(bankBean.getBank_full_name());
                            holder.bankNameText.setText("          " + bankBean.getBank_name() + bankBean.getBank_full_name());
                            holder.editButton.setVisibility(View.GONE);
                        } else {
                            holder.setCommonLayout.setVisibility(View.VISIBLE);
                            // Only non-common cards get the set-common control. Complete ones show
                            // no tag, and incomplete ones show the red notice and an edit button.
                            if (bankBean.getIsComplete() == 1) {
                                // 全部完整
                                holder.tagText.setVisibility(View.GONE);
                                showBankName(holder, bankBean, sb);
                                holder.editButton.setVisibility(View.GONE);
                            } else {

                                holder.tagText.setVisibility(View.VISIBLE);

                                holder.tagText.setText("信息未全");
                                holder.tagText.setTextColor(Color.parseColor("#F83330"));
                                holder.tagText.setBackgroundResource(R.drawable.form_tag_failed);

                                holder.bankNameText.setText("                " + bankBean.getBank_name() + bankBean.getBank_full_name());

                                // For an incomplete card the detail line holds only this notice,
                                // because nothing else was added to sb on this branch.
                                sb.append(" 暂未设置支行信息");

                                holder.editButton.setVisibility(View.VISIBLE);
                            }
                            holder.commonMark.setVisibility(View.GONE);
                            holder.commonIcon.setVisibility(View.GONE);

                            holder.setCommonLayout.setOnClickListener(v -> {
                                // 设置常用银行账户
                                handleCommonClick(bankBean, list, position, v);
                            });
                        }
                        holder.detailText.setText(sb.toString());
                        // 获取银行账号
                        String bankAccount = bankBean.getBank_account();

                        String hideAccount = bankAccount;

                        // 用户名
                        String bankName = bankBean.getBank_account_name();
                        String str;
                        // The account is masked and appended only when both the holder name and
                        // the number are present; otherwise the holder name is shown alone, and
                        // may be empty or null.
                        if (StringUtils.isNotEmpty(bankName) && StringUtils.isNotEmpty(bankAccount)) {
                            str = bankName + " " + AppNavigator.maskAccount(hideAccount);
                        } else {
                            str = bankName;
                        }

                        holder.accountText.setText(str);
                        holder.editButton.setOnClickListener(v -> {
                            // 修改银行卡信息
                            openEditCard(bankBean, v);
                        });

                        holder.cardNumberLayout.setOnClickListener(v -> {
                            // 查看完整卡号
                            showFullCardNumber(bankBean, v);
                        });
                    }
                }
            };
            bankCardRecyclerView.setAdapter(adapter);
        } else {
            bankCardRecyclerView.setVisibility(View.GONE);
            addCardLayout.setVisibility(View.VISIBLE);
            // ViewStub.inflate works only once, because the stub leaves its parent after
            // inflating. Later calls throw, and the catch instead makes the already inflated view
            // visible through setVisibility.
            try {
                emptyStub.inflate();
            } catch (Exception e) {
                emptyStub.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置银行名称
     *
     * @param holder   ViewHolder
     * @param bankBean 银行卡数据
     * @param sb       可变字符串对象
     */
    private void showBankName(BankCardManageItemAdapter.ViewHolder holder, BankCardManageBean.DataBean bankBean, StringBuilder sb) {
        // Writes the bank and branch name to the row and adds the branch name to the detail line
        // being built by the caller.
        holder.bankNameText.setText(bankBean.getBank_name() + bankBean.getBank_full_name());
        sb.append(bankBean.getBank_full_name());
    }

    /**
     * 初始化列表
     */
    public final void initRecyclerView() {
        bankCardRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are both off, because the whole list arrives in a single
        // request.
        bankCardRecyclerView.setPullRefreshEnabled(false);
        bankCardRecyclerView.setLoadingMoreEnabled(false);
        bankCardRecyclerView.addItemDecoration(new RecyclerViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                DensityUtil.toPx(this, 10.0F),
                Color.parseColor("#F3F3F3")
        ));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the edit and the delete screens use request code 100. A reload happens only when
        // they return result data, whatever the result code.
        if (requestCode == 100 && data != null) {
            // 请求数据
            loadBankCards();
        }
    }

    /**
     * 设为常用银行卡的结果
     *
     * @param code   请求结果
     * @param result 返回结果
     */
    @Override
    public void onOperationResult(int code, Object result) {
        switch (code) {
            case 200: {
                try {
                    // On 200 the server message is shown, the add row is hidden and the list is
                    // reloaded. If the response lacks a readable "msg", the exception is only
                    // logged and no reload happens.
                    JsonObject asJsonObject = new JsonParser().parse(result.toString()).getAsJsonObject();
                    String msg = asJsonObject.get("msg").getAsString();
                    ToastUtil.showMessage(this, msg);
                    addCardLayout.setVisibility(View.GONE);
                    // 加载刷新数据
                    loadBankCards();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // 404 and every other code are handled the same way, by showing the result text.
            case 404:
                ToastUtil.showMessage(this, result.toString());
                break;
            default: {
                ToastUtil.showMessage(this, result.toString());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_manage);

        titleText = findViewById(2131231988);
        deleteButton = findViewById(R.id.tv_apply_bail);
        bankCardRecyclerView = findViewById(R.id.rv_auctions);
        emptyStub = findViewById(R.id.stub_empty_bank);
        addCardLayout = findViewById(R.id.add_layout);

        titleText.setText("银行卡管理");
        deleteButton.setText("删除银行卡");
        deleteButton.setVisibility(View.VISIBLE);
        // The list must be configured before the first load, so that showBankCards finds the
        // layout manager and divider already in place.
        initRecyclerView();
        DialogHelper.showLoading(this);
        loadBankCards();

        // The delete action is attached after the load is started, so a tap before the response
        // arrives sees the list from the previous load, or null.
        deleteButton.setOnClickListener(this::openDeleteCard);
    }

    @Override
    public void onBankCardsLoaded(int code, Object result) {
        DialogHelper.dismissLoading();
        if (code != 200) {
            // A failed load empties the shared list, so openDeleteCard then reports that there are
            // no cards.
            if (BankCardManageActivity.bankCardList != null) {
                BankCardManageActivity.bankCardList.clear();
            }
            try {
                emptyStub.inflate();
            } catch (Exception e) {
                emptyStub.setVisibility(View.VISIBLE);
            }
            ToastUtil.showMessage(this, result.toString());
        } else {
            try {
                // Hides the empty view left from an earlier failure before showing the new list.
                // If the Gson parse fails, the exception is only logged and the previous rows stay
                // on screen.
                if (emptyStub != null) {
                    emptyStub.setVisibility(View.GONE);
                }
                BankCardManageBean bean = new Gson().fromJson(result.toString(), BankCardManageBean.class);
                if (bean != null) {
                    BankCardManageActivity.bankCardList = bean.getData();
                    showBankCards(BankCardManageActivity.bankCardList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
