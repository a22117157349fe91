/*
 * Subclasses supply the adapter and the request, while this class checks the keyword. newAdapter()
 * runs inside this onCreate, so a subclass's adapter field is already set when its own onCreate
 * continues past super.onCreate. Searches start only from the button, after onCreate has finished.
 */
package com.zalviria.paimai.activity.carsource;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;

import unnamed.ToastUtil;

/**
 * Body shared by the keyword searches on activity_carsource_search: back, the input, the result
 * list (newAdapter()) and the search button; an empty keyword asks for one, else search(keyword)
 * sends it.
 */
public abstract class KeywordSearchActivity extends AppCompatActivity {
    public EditText input;

    protected abstract RecyclerView.Adapter<?> newAdapter();

    protected abstract void search(String keyword);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsource_search);
        findViewById(R.id.search_back).setOnClickListener(v -> finish());
        input = findViewById(R.id.search_input);
        RecyclerView list = findViewById(R.id.search_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(newAdapter());
        findViewById(R.id.search_button).setOnClickListener(v -> search());
    }

    public void search() {
        // Surrounding spaces are trimmed, so an input of only spaces counts as empty and sends
        // nothing.
        String keyword = input.getText().toString().trim();
        if (keyword.isEmpty()) {
            ToastUtil.showToast(this, "请输入搜索内容");
            return;
        }
        search(keyword);
    }
}
