/*
 * Collects a company's verification data and posts it. newInstance stores the organ type and the
 * two flags in the arguments, onCreate copies them into fields, onCreateView binds the four inputs
 * and the submit button, and submit checks the input, builds the form and posts it.
 * containsCompanyInfo makes the credit code required and, together with notFirstVerify, sets
 * manual_review. The server's msg is shown for every parsed reply, and a 200 status closes the
 * host activity.
 */
package com.zalviria.paimai.fragment.mine.verify;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalviria.paimai.R;
import com.zalviria.paimai.application.YouCheKuApplication;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Request;
import unnamed.DialogHelper;
import unnamed.HttpClient;
import unnamed.ToastUtil;

/**
 * One tab of the company verification (organ type 1 企业, 2 个体工商户): the company's name, credit
 * code, legal person and city, sent to AuthAPI/company_verify. Without company information only a
 * manual review is asked for (no credit code needed); a verification after the first goes to
 * manual review too. On success the screen closes.
 */
public class CompanyBusinessFragment extends Fragment {
    public int organType;
    public boolean notFirstVerify;
    public boolean containsCompanyInfo;
    public EditText nameView;
    public EditText creditCodeView;
    public EditText legalPersonView;
    public EditText cityView;

    /**
     * The organ type and flags travel in the arguments so they survive recreation; onCreate reads
     * them back into the fields.
     */
    public static CompanyBusinessFragment newInstance(Activity activity, int organType, boolean notFirstVerify,
                                                      boolean containsCompanyInfo) {
        CompanyBusinessFragment fragment = new CompanyBusinessFragment();
        Bundle args = new Bundle();
        args.putInt("organ_type", organType);
        args.putBoolean("not_first", notFirstVerify);
        args.putBoolean("contains_company_info", containsCompanyInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * submit reads the field when the button is pressed, so a change applies to the next submit,
     * but a recreated fragment takes the argument value again.
     */
    public void setContainsCompanyInfo(boolean containsCompanyInfo) {
        this.containsCompanyInfo = containsCompanyInfo;
    }

    /**
     * Like setContainsCompanyInfo, this affects manual_review only on the next submit.
     */
    public void setNotFirstVerify(boolean notFirstVerify) {
        this.notFirstVerify = notFirstVerify;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Defaults to 1 (企业) when the key is absent, and both flags default to false.
            organType = args.getInt("organ_type", 1);
            notFirstVerify = args.getBoolean("not_first");
            containsCompanyInfo = args.getBoolean("contains_company_info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_business, container, false);
        nameView = view.findViewById(R.id.company_name);
        creditCodeView = view.findViewById(R.id.company_credit_code);
        legalPersonView = view.findViewById(R.id.company_legal_person);
        cityView = view.findViewById(R.id.company_city);
        ((TextView) view.findViewById(R.id.company_type)).setText(organType == 2 ? "个体工商户" : "企业");
        view.findViewById(R.id.company_submit).setOnClickListener(v -> submit());
        return view;
    }

    /**
     * The name is always required, the credit code only when containsCompanyInfo is set; legal
     * person and city may be empty and are sent as empty strings.
     */
    public final void submit() {
        String name = nameView.getText().toString().trim();
        String creditCode = creditCodeView.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtil.show(getActivity(), "请输入企业名称");
            return;
        }
        if (containsCompanyInfo && creditCode.isEmpty()) {
            ToastUtil.show(getActivity(), "请输入统一社会信用代码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", YouCheKuApplication.getInstance().getUid());
        params.put("token", YouCheKuApplication.getInstance().getToken());
        params.put("organ_type", String.valueOf(organType));
        params.put("company_name", name);
        params.put("credit_code", creditCode);
        params.put("legal_person", legalPersonView.getText().toString().trim());
        params.put("city", cityView.getText().toString().trim());
        // Worked values: with company info on a first verify it is 0; with company info on a later
        // verify it is 1; without company info it is 1 whatever notFirstVerify says.
        params.put("manual_review", containsCompanyInfo && !notFirstVerify ? "0" : "1");
        // Both callbacks dismiss the dialog before any other check, so it does not stay up after a
        // reply or a failure.
        DialogHelper.showLoading(getActivity());
        HttpClient.post("https://www.auction.example/foreign1/AuthAPI/company_verify", params, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                DialogHelper.dismissLoading();
                // Once the dialog is dismissed, a fragment that has left its activity skips the
                // toast and finish.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(body);
                    ToastUtil.show(getActivity(), object.optString("msg"));
                    if (object.optInt("status") == 200) {
                        // Only status 200 closes the host screen; any other status leaves the form
                        // open for another try after the msg toast.
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                DialogHelper.dismissLoading();
                // On a network failure the form stays open with its input, ready for a retry.
                ToastUtil.show(getActivity(), "似乎与互联网断开了连接");
            }
        });
    }
}
