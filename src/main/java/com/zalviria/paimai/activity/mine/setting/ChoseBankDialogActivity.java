/*
 * Shows a searchable list of banks handed in by the caller under the "mBank" extra and returns the
 * tapped bank's name and type code as the activity result. initViews keeps two lists: allBanks is
 * a fixed copy of the incoming data, and filteredBanks is the list the adapter actually shows.
 * filterBanks rebuilds filteredBanks from allBanks after every edit of the search box and passes
 * it to the adapter. The click handler reads from filteredBanks, so the position it gets always
 * refers to the rows currently on screen.
 */
package com.zalviria.paimai.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.mine.BankAdapter;
import com.zalviria.paimai.bean.BankBean;
import com.zalviria.paimai.mvp.MVPDialogActivity;

import java.util.ArrayList;
import java.util.List;

public class ChoseBankDialogActivity extends MVPDialogActivity {
    public ImageView backButton; // 返回按钮
    public EditText searchEdit; // 搜索输入框
    public RecyclerView recyclerView; // 银行列表

    public BankAdapter adapter; // 银行列表适配器
    /**
     * Has to be a separate list from filteredBanks, because filterBanks clears filteredBanks in
     * place; sharing one list would lose the source data on the first keystroke.
     */
    public List<BankBean.DataBean> allBanks; // 所有银行数据
    public List<BankBean.DataBean> filteredBanks; // 过滤后的银行数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // 设置内容视图
        setContentView(R.layout.activity_chose_bank);
        // 初始化控件
        initViews();
        // 设置点击事件监听器
        bindListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = findViewById(R.id.back);
        searchEdit = findViewById(R.id.edit_search);
        recyclerView = findViewById(R.id.recycleView);
        // 获取列表
        filteredBanks = getIntent().getParcelableArrayListExtra("mBank");
        if (filteredBanks != null) {
            // 复制列表
            allBanks = new ArrayList<>();
            allBanks.addAll(filteredBanks);
        }

        // 设置RecyclerView
        if (filteredBanks != null && filteredBanks.size() > 0) {
            // The layout manager and the clickable adapter subclass are set up only when the extra
            // holds at least one bank. On an empty but non-null list, adapter stays null and
            // filterBanks later creates a BankAdapter as is, not this subclass.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            adapter = new BankAdapter(this, filteredBanks) {
                @Override
                public void onBindViewHolder(@NonNull BusinessViewHolder holder, final int position) {
                    super.onBindViewHolder(holder, position);
                    // The position is later used as an index into filteredBanks, so out-of-range
                    // rows get no click listener.
                    if (filteredBanks == null || filteredBanks.size() == 0) return;
                    if (position < 0 || position >= filteredBanks.size()) return;
                    // 添加点击事件，当用户点击某个列表项时，返回所选银行
                    holder.itemView.setOnClickListener(v -> {
                        onItemClick(position, v);
                    });
                }

                // Returns the chosen bank with result code 103, the name under "BANK_NAME" and the
                // code under "typeCode", then closes. The position was captured when the row was
                // bound, so it indexes filteredBanks as it stood at that moment.
                private void onItemClick(int position, View v) {
                    // 创建一个新的Intent来存储用户选择的银行信息
                    Intent intent = new Intent();
                    // 将用户选择的银行名称和银行代码添加到Intent中
                    intent.putExtra("BANK_NAME", filteredBanks.get(position).getBank_name());
                    intent.putExtra("typeCode", filteredBanks.get(position).getType_code());
                    // 设置Activity的返回结果，并传递Intent
                    setResult(103, intent);
                    // 关闭当前Activity，返回到调用它的Activity
                    finish();
                }
            };
            // 设置RecyclerView的适配器
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 设置点击事件监听器
     */
    private void bindListeners() {
        // 返回按钮点击事件
        backButton.setOnClickListener(v -> onBackClick(v));

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {// 编辑框的内容发生改变之前的回调方法
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { // 编辑框的内容改变的回调方法
            }

            // Filtering runs once per finished edit here; the other two callbacks are
            // intentionally empty.
            @Override
            public void afterTextChanged(Editable s) { // 编辑框的内容改变以后,会回调这个方法
                // 调用filterBanks方法，过滤银行数据
                filterBanks(s.toString());
            }
        });
    }

    /**
     * 过滤搜索结果
     */
    public final void filterBanks(String query) {
        // 清空filteredBanks列表，准备重新添加过滤后的银行数据
        if (filteredBanks != null) {
            // Clearing comes before the allBanks check, so when no source copy exists the shown
            // list is emptied and nothing is added back.
            filteredBanks.clear();
        }
        if (allBanks == null) {
            return;
        }
        // 遍历allBanks列表，检查银行名称是否包含搜索关键字
        for (BankBean.DataBean data : allBanks) {
            // 如果银行名称包含搜索关键字，则将该银行数据添加到filteredBanks列表中
            if (data.getBank_name().contains(query)) {
                // Matching is a case-sensitive substring test, and an empty query matches every
                // bank, which restores the full list when the search box is cleared.
                filteredBanks.add(data);
            }
        }
        // 检查适配器是否为空，如果为空，则创建一个新的适配器并将其设置到RecyclerView上
        if (adapter == null) {
            // Runs only when initViews skipped creating an adapter; otherwise setData hands the
            // same filteredBanks object back to the existing adapter.
            adapter = new BankAdapter(this, filteredBanks);
            recyclerView.setAdapter(adapter);
        } else {
            // 如果适配器已经存在，则更新其数据源
            adapter.setData(filteredBanks);
        }
    }

    /**
     * 返回按钮点击事件
     */
    private void onBackClick(View v) {
        // Closes without setting a result, so the caller receives no bank data.
        finish();
    }
}
