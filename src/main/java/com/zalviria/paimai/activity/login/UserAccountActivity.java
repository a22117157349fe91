/*
 * Lets the signed-in user switch which organization their account acts under, and check a signing
 * password for an entered organization. onCreate requests the role list, and showAccountInfo fills
 * the profile header and builds the organization list. Tapping a row posts a change request, and
 * onChangeOrganResult either opens MainActivity, offers a forced switch, or shows the error. The
 * verify button runs in order: the organization input dialog, the password popup, a password-check
 * request, then presenter.verifyOrgan, whose contract results are handled by onContractUrlResult
 * and onContractSignResult. Fields carry values between these asynchronous callbacks, so each step
 * reads what an earlier step stored.
 */
package com.zalviria.paimai.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.WebViewActivity;
import com.zalviria.paimai.activity.mine.order.ContractActivity;
import com.zalviria.paimai.adapter.mine.UserAcoountAdapter;
import com.zalviria.paimai.bean.JoinOrganBean;
import com.zalviria.paimai.bean.UserAccountBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.CircleImageView;
import com.zalviria.paimai.view.CodeInputView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AccountPresenter;
import unnamed.AccountView;
import unnamed.AppNavigator;
import unnamed.DialogHelper;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import unnamed.KeyboardUtils;
import unnamed.OrganInputDialog;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * 角色选择
 */
public class UserAccountActivity extends MVPBaseActivity<AccountView, AccountPresenter>
        implements AccountView {

    public TextView tv_title;
    public CircleImageView iv_head_img;
    public TextView tv_name;
    public TextView tv_mobile;
    public RecyclerView rv_organ_list;
    /**
     * Set by checkOrganInput and read later in onRequestResult, so they hold the latest dialog
     * input until the password check finishes.
     */
    public String organName;
    public String organPassword;
    /**
     * The last fully entered code from the password popup; it keeps its value after the input
     * becomes incomplete again, and submit is only enabled while the input is complete.
     */
    public String paramPwd;
    /**
     * 当前的组织id
     */
    public String currentOrganId;

    /**
     * 选中的组织id
     */
    public String selectOrganId;
    /**
     * Kept as a field so the close button and onRequestResult can dismiss the popup that
     * showPasswordPopup created.
     */
    public PopupWindow popWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);

        tv_title = findViewById(R.id.tv_title);
        iv_head_img = findViewById(R.id.iv_head_img);
        tv_name = findViewById(R.id.tv_name);
        tv_mobile = findViewById(R.id.tv_mobile);
        rv_organ_list = findViewById(R.id.rv_organ_list);

        TextView tvVerifyOrgan = findViewById(R.id.tv_verify_organ);
        tv_title.setText("我的账号");

        // 获取角色列表
        DialogHelper.showLoading(this);
        // userId comes from the base activity; the loading shown above is hidden at the end of
        // showAccountInfo, on both the data and the no-data path.
        String api = "https://api.auction.example/foreign1/PersonalAPI/get_change_role_list?uid=" + userId;
        presenter.loadRoleList(api);

        // 验证密码
        tvVerifyOrgan.setOnClickListener(v -> {
            onVerifyClick(v);
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void showAccountInfo(int status, UserAccountBean accountBean) {
        if (accountBean != null) {
            UserAccountBean.MemberMsgBean memberMsg = accountBean.getMember_msg();
            if (memberMsg != null) {
                tv_name.setText(memberMsg.getRealname());
                tv_mobile.setText(AppNavigator.maskMobile(memberMsg.getMobile()));

                // 加载头像
                String maggerUrl = memberMsg.getHead_img();
                if (maggerUrl != null) {
                    // Removes the access-key query part so only the bare image address is loaded,
                    // e.g. "a.jpg?OSSAccessKeyId=k&Signature=s" becomes "a.jpg"; if the whole
                    // string is the marker, split returns an empty array and the original string
                    // is used.
                    String[] arr = maggerUrl.split("\\?OSSAccessKeyId");
                    String imageUrl = arr.length > 0 ? arr[0] : maggerUrl;
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.user_head);
                    // The placeholder is set as the default options of this request manager, so
                    // the default head image shows until the download finishes.
                    RequestManager requestOptions = Glide.with(this);
                    requestOptions.setDefaultRequestOptions(options);
                    requestOptions.load(imageUrl).into(iv_head_img);
                }
                // 记录当前开始传入的组织id
                currentOrganId = memberMsg.getOrgan_id();
                // Both ids start equal; selectOrganId moves when a row is tapped, while
                // currentOrganId changes only after the server confirms the switch.
                selectOrganId = memberMsg.getOrgan_id();
            }

            List<UserAccountBean.OrganListBean> organList = accountBean.getOrgan_list();
            if (organList != null) {
                // The base adapter's binding is extended here so each row can see the activity's
                // ids, the presenter and organList.
                UserAcoountAdapter userListAdapter = new UserAcoountAdapter(this,
                                organList
                ) {
                    @Override
                    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                        super.onBindViewHolder(holder, position);
                        if (organList.size() == 0) {
                            return;
                        }
                        // Keeps organList.get from throwing if the position is outside the list.
                        if (position < 0 || position >= organList.size()) {
                            return;
                        }
                        UserAccountBean.OrganListBean bean = organList.get(position);
                        if (bean == null) {
                            return;
                        }
                        // Role "0" is the personal account, and "1" to "3" are company roles that
                        // show the organization name; any other value leaves the texts and colors
                        // as the base adapter bound them.
                        switch (bean.getRole()) {
                            case "0":
                                holder.subtitle.setText("无关联企业");
                                holder.title.setText("个人账号");
                                holder.title.setTextColor(Color.parseColor("#9C8465"));
                                holder.subtitle.setTextColor(Color.parseColor("#A69883"));
                                holder.subtitle.setBackgroundResource(R.drawable.role_label_bg_other);
                                holder.container.setBackgroundResource(R.mipmap.select_user_select_bg);
                                break;
                            case "1":
                                holder.subtitle.setText("法人");
                                holder.title.setText(bean.getName());
                                holder.title.setTextColor(Color.parseColor("#517EBA"));
                                holder.subtitle.setTextColor(Color.parseColor("#6F8AAD"));
                                holder.container.setBackgroundResource(R.mipmap.select_user_user_bg);
                                holder.subtitle.setBackgroundResource(R.drawable.role_label_bg);
                                break;
                            case "2":
                                holder.subtitle.setTextColor(Color.parseColor("#6F8AAD"));
                                holder.title.setTextColor(Color.parseColor("#517EBA"));
                                holder.subtitle.setText("实际运营人");
                                holder.title.setText(bean.getName());
                                holder.container.setBackgroundResource(R.mipmap.select_user_user_bg);
                                holder.subtitle.setBackgroundResource(R.drawable.role_label_bg);
                                break;
                            case "3":
                                holder.subtitle.setTextColor(Color.parseColor("#6F8AAD"));
                                holder.title.setTextColor(Color.parseColor("#517EBA"));
                                holder.subtitle.setText("普通员工");
                                holder.title.setText(bean.getName());
                                holder.container.setBackgroundResource(R.mipmap.select_user_user_bg);
                                holder.subtitle.setBackgroundResource(R.drawable.role_label_bg);
                                break;
                        }

                        // The check mark follows currentOrganId, not selectOrganId, so a tapped
                        // row is not marked until onChangeOrganResult accepts the change.
                        if (currentOrganId != null && currentOrganId.equals(bean.getOrgan_id())) {
                            holder.checkBox.setButtonDrawable(R.drawable.select_select);
                        } else {
                            holder.checkBox.setButtonDrawable(R.drawable.select_un_select);
                        }

                        // The same listener serves the row and its check box, so either tap
                        // records the choice, redraws the list and posts the change request.
                        View.OnClickListener selectOrgan = v -> {
                            selectOrganId = bean.getOrgan_id();
                            notifyDataSetChanged();

                            DialogHelper.showLoading(UserAccountActivity.this);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("uid", userId);
                            String organ_id = bean.getOrgan_id();
                            // An empty organ id is sent as "0", the value used for the personal
                            // account.
                            params.put("organ_id", StringUtils.isEmpty(organ_id) ? "0" : organ_id);
                            presenter.postForm("https://api.auction.example/foreign1/PersonalAPI/change_organ_link", params);
                        };
                        holder.itemView.setOnClickListener(selectOrgan);
                        holder.checkBox.setOnClickListener(selectOrgan);
                    }
                };

                rv_organ_list.setLayoutManager(new LinearLayoutManager(this));
                rv_organ_list.setAdapter(userListAdapter);
            }
        } else {
            ToastUtils.showShort("没有数据");
        }
        DialogHelper.hideLoading();
    }

    @Override
    public void onChangeOrganResult(int status, String msg) {
        // The loading from the row tap or the forced retry is hidden first, whatever the status.
        DialogHelper.hideLoading();

        // Three outcomes: 200 switches, 666 means another member is already signed in to that
        // organization, and anything else is shown as a message.
        if (status == 200) {
            // 记录成功后的组织id
            currentOrganId = selectOrganId;

            ToastUtil.showMessage(this, msg);

            // A per-user boolean under the key userId in "USER_INFO" is set to true on the first
            // successful switch and left alone afterwards.
            SharedPreferences preferences = getSharedPreferences("USER_INFO", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            Boolean isViewed = preferences.getBoolean("" + userId, false);
            if (!isViewed) {
                editor.putBoolean("" + userId, true);
                editor.apply();
            }

            // 跳转首页
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fromPage", "changeAccount");
            // currentOrganId was just set to the selected id, so MainActivity receives the
            // organization that the server accepted.
            intent.putExtra("organ_id", currentOrganId);
            startActivity(intent);
            finish();

        } else if (status == 666) {
            // The dialog warns that continuing will sign the other member out; only confirming
            // resends the request.
            DialogHelper.showConfirmDialog(this,
                    "温馨提示",
                    "当前企业已有成员登陆\n" +
                            "您继续登陆该成员账号将会下线",
                    "取消",
                    "确定", new DialogHelper.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            DialogHelper.showLoading(UserAccountActivity.this);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("uid", userId);
                            // The field itself is rewritten to "0" when empty, so later reads see
                            // "0" too.
                            if (StringUtils.isEmpty(selectOrganId)) {
                                selectOrganId = "0";
                            }
                            params.put("organ_id", selectOrganId);
                            // strong_change "1" is the only difference from the first request and
                            // asks the server to force the switch.
                            params.put("strong_change", "1");
                            presenter.postForm("https://api.auction.example/foreign1/PersonalAPI/change_organ_link", params);
                        }

                        @Override
                        public void onCancel() {
                            // 取消，不处理
                        }
                    });
        } else {
            ToastUtil.showMessage(this, msg);
        }
    }

    private void onVerifyClick(View view) {
        showOrganPasswordDialog();
    }

    /**
     * Called from the dialog's confirm callback; the values are stored before checking, so an
     * empty name still overwrites the previous ones.
     */
    private void checkOrganInput(OrganInputDialog dialog, String flag, String value) {
        organName = flag;
        organPassword = value;

        if (StringUtils.isNotEmpty(flag)) {
            // Without session user info the password flag cannot be read, so the flow stops with a
            // prompt to sign in again.
            if (userSession.getUserInfo() == null) {
                ToastUtil.showToast(UserAccountActivity.this, "用户登录信息失效，请退出重新登录");
                return;
            }
            // 判断是否已设置签署密码
            if (userSession.getUserInfo().getIs_contract_sign_password() == 1) {
                dialog.dismiss();
                // 直接展示输入密码Dialog
                showPasswordPopup("请输入支付密码");
            } else {
                // 跳转到设置密码页
                AppNavigator.navigateToSetPassword(UserAccountActivity.this);
            }
        } else {
            ToastUtils.showShort("请输入企业名称");
        }
    }

    /**
     * The dialog is captured in the lambda so checkOrganInput can dismiss it once the password
     * popup takes over.
     */
    public final void showOrganPasswordDialog() {
        OrganInputDialog dialog = new OrganInputDialog(this);
        dialog.setOnConfirmListener((flag, value) -> {
            checkOrganInput(dialog, flag, value);
        });
        dialog.show();
    }

    /**
     * 展示密码弹框
     */
    @SuppressLint({"WrongConstant", "UseCompatLoadingForDrawables"})
    public final void showPasswordPopup(String msg) {
        //获取 rootView
        ViewGroup parentView = findViewById(android.R.id.content);
        //android.R.id.content 获取 Activity 中的根容器 FrameLayout -> “应用的内容区域”。
        //getChildAt(0)，里面就一个FrameLayout孩子，用来放内容区。
        View rootView = parentView.getChildAt(0);
        //上面两句话就是 获取整个屏幕最底部的根视图

        //弹出菜单布局
        View popupView = View.inflate(this, R.layout.popup_input_pswd, null);
        TextView tvSubmit = popupView.findViewById(R.id.tv_submit);
        TextView tvMsg = popupView.findViewById(R.id.tv_msg);
        TextView tvFlag = popupView.findViewById(R.id.tv_pswd_flag);

        TextView tvBottomTip = popupView.findViewById(R.id.tv_bottom_tip);
        String tips = "为了保障您的账户安全\n查看合同前请确认签署（验证）密码\n本步骤只验证未进行签署";
        tvBottomTip.setText(tips);
        tvMsg.setText(msg);
        // The message and flag views are hidden right after being filled, so only the fixed tip
        // text is visible.
        tvMsg.setVisibility(View.GONE);
        tvFlag.setVisibility(View.GONE);
        //创建弹出窗口
        popWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        View ivClose = popupView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> {
            onPopupCloseClick(v);
        });

        CodeInputView phoneCodeInputView = popupView.findViewById(R.id.phone_code);

        // The submit button is enabled and styled only while the code is complete, which stops an
        // empty or partial paramPwd being posted.
        phoneCodeInputView.setOnInputListener(new CodeInputView.OnInputListener() {
            @Override
            public void onInputComplete(String code) {
                paramPwd = code;
                tvSubmit.setEnabled(true);
                tvSubmit.setBackground(getDrawable(R.drawable.btn_rounded_gradient_bg));
                tvSubmit.setTextColor(getResources().getColor(R.color.bg_white));
            }

            @Override
            public void onInputIncomplete() {
                tvSubmit.setEnabled(false);
                tvSubmit.setBackground(getDrawable(R.drawable.btn_rounded_solid));
                tvSubmit.setTextColor(getResources().getColor(R.color.black33));
            }
        });

        tvSubmit.setOnClickListener(v -> {
            submitPassword(phoneCodeInputView, v);
        });
        // Starts input as soon as the popup is built so the user can type at once.
        phoneCodeInputView.startInput();
        popWindow.setAnimationStyle(R.style.DialogAnimation);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity behind the popup to 60% opacity; restoreWindowAlpha resets it to 1.0
        // when the popup is dismissed by any route.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        // Touching outside does not close the popup, so the close icon or a successful check are
        // the ways it is dismissed.
        popWindow.setOutsideTouchable(false);
        popWindow.setFocusable(true);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setOnDismissListener(this::restoreWindowAlpha);
        // rootView is the first child of the content frame and serves only as the anchor token for
        // centering on screen.
        popWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);//相对于父布局的Gravity.CENTER属性为居中
    }

    /**
     * 重置窗口透明度
     */
    private void restoreWindowAlpha() {
        // The attributes must be set again on the window; changing the returned object alone does
        // not update the screen.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.alpha = 1.0f;  //这里的参数范围为0到1
        getWindow().setAttributes(p); //一定要重新设置
    }

    private void onPopupCloseClick(View v) {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        // Hides the keyboard even when the popup was already gone.
        KeyboardUtils.hideKeyboard(this);
    }


    private void submitPassword(CodeInputView input, View v) {
        // The loading shown here stays up until onRequestResult and, on success, through the
        // verifyOrgan request that follows.
        KeyboardUtils.hideKeyboard(input);
        DialogHelper.showLoading(UserAccountActivity.this);
        //入参
        Map<String, String> map = new HashMap<>();
        map.put("uid", userId);
        // paramPwd holds the last complete code from the popup.
        map.put("pwd", paramPwd);
        presenter.postCheckPassword("https://api.auction.example/foreign1/ContractAPI/check_contarct_pwd", map);
    }

    @Override
    public void onRequestResult(int status, Object object) {
        // Two layers are checked: the transport status, then a "status" field inside the JSON
        // body; a body that fails to parse, or lacks the expected fields, ends in the generic
        // "数据有误" toast.
        if (status == 200) {
            try {
                JSONObject json = new JSONObject(object.toString());
                if (json.getInt("status") == 200) {
                    if (popWindow != null && popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                    // On success the loading is left showing for verifyOrgan, using the name and
                    // password that checkOrganInput stored.
                    requestChangeOrgan(organName, organPassword);
                } else {
                    DialogHelper.hideLoading();
                    ToastUtil.showErrorMessage(this, json.getString("msg"));
                }
            } catch (Exception e) {
                DialogHelper.hideLoading();
                ToastUtils.showShort("数据有误");
            }
        } else {
            DialogHelper.hideLoading();
            ToastUtil.showErrorMessage(this, object.toString());
        }
    }

    /**
     * 提交企业验证
     *
     * @param flag     企业名称
     */
    public final void requestChangeOrgan(String flag, String password) {
        // Results arrive through the view callbacks below rather than a return value.
        presenter.verifyOrgan(userId, flag, password);
    }

    @Override
    public void onContractUrlResult(int status, String pdfUrl) {
        // The loading left up by the password check is hidden here for both outcomes.
        DialogHelper.hideLoading();

        if (status == 200) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", pdfUrl);
            intent.putExtra("title", "我的合同");
            intent.putExtra("fromPage", "UserAccountActivity");
            // On failure pdfUrl holds the error message, which is why it is shown as a toast.
            startActivityForResult(intent, 210);
        } else {
            ToastUtils.showShort(pdfUrl);
        }
    }

    @Override
    public void onContractSignResult(int status, JoinOrganBean signResultBean) {

        // A null sign type leaves the loading showing, as does an unknown type in the default
        // case.
        if (status == 200) {
            if (signResultBean.getSign_type() != null) {
                switch (signResultBean.getSign_type()) {
                    case "0":
                        // 查看接口数据，不做处理
                        DialogHelper.hideLoading();
                        break;
                    case "1":
                        // 签署合同
                        presenter.signContract(signResultBean.getContract_number(), userId, "1");
                        break;
                    case "2":
                        // 查看合同
                        DialogHelper.hideLoading();
                        // Type "2" opens the contract screen with step "1" and the sign button
                        // shown.
                        startContractActivity(signResultBean.getPdf_Url(), signResultBean.getContract_number(), "1");
                        break;
                    default:
                        break;
                }
            }
        } else {
            DialogHelper.hideLoading();
            // 失败的接口，不做处理
        }
    }

    public final void startContractActivity(String pdf_url, String contractNo, String flag) {
        Intent intent = new Intent(this, ContractActivity.class);
        intent.putExtra("pdf_url", pdf_url);
        // contract_no is added only when there is no PDF link, while contract_number below is
        // always sent.
        if (StringUtils.isEmpty(pdf_url)) {
            intent.putExtra("contract_no", contractNo);
        }
        intent.putExtra("contract_number", contractNo);
        intent.putExtra("showSignSubmit", true);//显示签署按钮
        intent.putExtra("step", flag);
        // Uses the same request code, 210, as the contract link opened in the web view.
        startActivityForResult(intent, 210);
    }
}
