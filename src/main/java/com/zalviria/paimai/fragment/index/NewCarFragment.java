/*
 * Shows the newest-car list on the home page. There is no factory method, so a caller must assign
 * the public newCarList and listener fields before the view is created. onCreateView passes
 * newCarList to setupAdapter at that point. The last row is a "查看全部车源 >" (view all cars) link that
 * reports 2 to the listener.
 */
package com.zalviria.paimai.fragment.index;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.index.IndexNewCarLayoutAdapter;
import com.zalviria.paimai.bean.CarList;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.RecyclerViewDivider;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.List;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.MoreClickListener;

/**
 * des：首页 最新车源
 */
public class NewCarFragment extends MVPBaseFragment {
    public XRecyclerView recyclerView;
    /**
     * Read when the view is created. Reassigning the field afterwards does not change the adapter
     * already set.
     */
    public List<CarList.NewCarListBean> newCarList;
    public MoreClickListener listener;
    /**
     * Saved in onSaveInstanceState and restored in onCreate.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("page");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_new_car_source_fragment, container, false);
        recyclerView = view.findViewById(R.id.new_car_recyclerview);
        setupAdapter(newCarList);
        return view;
    }

    public final void setupAdapter(List<CarList.NewCarListBean> newCarList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The arguments 0, 1 and #E5E5E5 are passed to RecyclerViewDivider as given.
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 1, Color.parseColor("#E5E5E5")));
        IndexNewCarLayoutAdapter adapter = new IndexNewCarLayoutAdapter(getActivity(), new LinearLayoutHelper(), true, newCarList) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Only the trailing row is customised here; every other row is bound by
                // IndexNewCarLayoutAdapter.
                if (holder instanceof LastViewHolder) {
                    ((LastViewHolder) holder).moreText.setText("查看全部车源 >");
                    holder.itemView.setOnClickListener(NewCarFragment.this::onMoreClick);
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void onMoreClick(View v) {
        if (listener != null) {
            // 2 identifies this section to the listener, while the pre-sale and auction fragments
            // send 0 and 3.
            listener.onMoreClick(2);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("page", page);
        }
    }
}
