/*
 * Shows a vertical list of car entries supplied by the caller, as one page of an AutoViewPaper.
 * newInstance stores the pager, page position, car list and click listener directly on fields, not
 * in the Bundle. When the view is created, onCreateView registers the page with the pager and sets
 * the "view more" text from moreFlag and the list size. It then calls initRecyclerView, whose
 * adapter relabels the last row and routes its clicks to the listener. page is saved and restored
 * across instance state but is not otherwise read in this class.
 */
package com.zalviria.paimai.fragment.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.IndexCarLayoutAdapter;
import com.zalviria.paimai.bean.CarList;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.xrecyclerview.AutoViewPaper;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.List;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.OldCarListener;

public class OldCarFragment extends MVPBaseFragment {
    public AutoViewPaper viewPager;
    public int position;
    public List<CarList.CarListBean> carList;
    public OldCarListener listener;
    public XRecyclerView recyclerView;
    public int page = 1;
    /**
     * Only the exact string "1" can show the view-more text. It is read in onCreateView, so
     * setMoreFlag must be called before the view is created to have any effect.
     */
    public String moreFlag;
    public void setMoreFlag(String moreFlag) {
        this.moreFlag = moreFlag;
    }

    /**
     * The returned fragment carries an empty arguments Bundle; all four values live only in the
     * fields set here.
     */
    public static OldCarFragment newInstance(int position, AutoViewPaper viewPager, List<CarList.CarListBean> carList, OldCarListener listener) { //做传参

        OldCarFragment fragment = new OldCarFragment();

        Bundle args = new Bundle();

        fragment.viewPager = viewPager;

        fragment.position = position;

        fragment.carList = carList;

        fragment.listener = listener;

        fragment.setArguments(args);


        return fragment;

    }
    /**
     * Requires recyclerView to be assigned first, as onCreateView does just before calling this.
     */
    public final void initRecyclerView(List<CarList.CarListBean> carList) {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // Anonymous subclass so the last-row holder can be relabelled and made clickable after the
        // base class binds it.
        IndexCarLayoutAdapter adapter = new IndexCarLayoutAdapter(getActivity(), new LinearLayoutHelper(), true, carList) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                super.onBindViewHolder(viewHolder, i);
                // Only the LastViewHolder type is touched; every other row keeps exactly what
                // super.onBindViewHolder set.
                if (viewHolder instanceof IndexCarLayoutAdapter.LastViewHolder) {
                    ((LastViewHolder) viewHolder).textView.setText("查看全部车源");
                    viewHolder.itemView.setOnClickListener(v -> onViewAllClick(v));
                }

            }

            /**
             * 点击查看更多车源
             * @param view 点击的view
             */
            private void onViewAllClick(View view) {
                // With no listener the click does nothing. Otherwise the listener is called with
                // the fixed argument 1.
                if (OldCarFragment.this.listener != null) {
                    OldCarFragment.this.listener.onViewAll(1);
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("page");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("page", page);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_car_layout, container, false);
        recyclerView = view.findViewById(R.id.xrv_old_car_list);
        TextView tvViewMore = view.findViewById(R.id.tv_view_more);
        // Without a pager the page binding is skipped and the list is still built.
        if (viewPager != null) {
            viewPager.bindPageView(view, position);
        }

        // Example: moreFlag "1" with three cars gives VISIBLE; "1" with a null or empty list gives
        // GONE; a null or any other flag gives GONE.
        if ("1".equals(moreFlag)) {
            if (carList != null && carList.size() > 0) {
                tvViewMore.setVisibility(View.VISIBLE);
            } else {
                tvViewMore.setVisibility(View.GONE);
            }
        } else {
            tvViewMore.setVisibility(View.GONE);
        }
        // The list passed to newInstance is handed to the adapter as is, so a null list reaches
        // the adapter unchanged.
        initRecyclerView(carList);

        return view;

    }


}
