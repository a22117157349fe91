/*
 * Shows the pre-sale car-type list on the home page, inside a paged AutoViewPaper. newInstance
 * keeps the pager, position, list and listener in fields, and onCreateView registers its view with
 * the pager before building the adapter. The binding override fills in each row. An empty row gets
 * a no-data message and image. A "查看更多" (see more) row reports 0 to the listener. Each car-type
 * row gets its name, a price in units of ten thousand, a cover image and a click that opens the
 * detail screen.
 */
package com.zalviria.paimai.fragment.index;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.PreSaleCarTypeDetailActivity;
import com.zalviria.paimai.adapter.index.IndexCarTypeAdapter;
import com.zalviria.paimai.adapter.viewholder.EmptyViewHolder;
import com.zalviria.paimai.bean.CarList;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.xrecyclerview.AutoViewPaper;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import unnamed.ImageLoader;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.MoreClickListener;
import unnamed.NumberFormatUtil;

/**
 * des：首页 预售车型
 */
public class IndexCarTypeFragment extends MVPBaseFragment {
    public AutoViewPaper paper;
    public int position;
    public MoreClickListener listener;
    public XRecyclerView recyclerView;
    /**
     * Passed to IndexCarTypeAdapter and also indexed directly by position when rows are bound.
     */
    public List<CarList.PreSaleConfigData> carTypeList;
    public int page = 1;

    public static IndexCarTypeFragment newInstance(int id, AutoViewPaper autoViewPaper, List<CarList.PreSaleConfigData> infoList, MoreClickListener listener) {
        IndexCarTypeFragment fragment = new IndexCarTypeFragment();
        Bundle args = new Bundle();
        fragment.paper = autoViewPaper;
        fragment.carTypeList = infoList;
        fragment.position = id;
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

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
        View view = inflater.inflate(R.layout.index_car_type_fragment, container, false);
        recyclerView = view.findViewById(R.id.car_type_recyclerview);
        if (paper != null) {
            paper.setViewForPosition(view, position);
        }
        setupAdapter(carTypeList);
        return view;
    }

    public final void setupAdapter(List<CarList.PreSaleConfigData> infoList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The LinearLayoutHelper and the true flag are passed to IndexCarTypeAdapter as given.
        IndexCarTypeAdapter adapter = new IndexCarTypeAdapter(getActivity(), new LinearLayoutHelper(), true, infoList) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (holder instanceof EmptyViewHolder) {
                    EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
                    // "暂无预售车型" means no pre-sale car types.
                    emptyHolder.emptyText.setText("暂无预售车型");
                    emptyHolder.emptyImage.setImageResource(R.mipmap.no_data);
                } else if (holder instanceof LastViewHolder) {
                    ((LastViewHolder) holder).moreText.setText("查看更多");
                    holder.itemView.setOnClickListener(IndexCarTypeFragment.this::onMoreClick);
                } else if (holder instanceof LinearViewHolder) {
                    // The adapter position is used directly as the list index, so car-type rows
                    // must start at position 0.
                    CarList.PreSaleConfigData item = infoList.get(position);
                    LinearViewHolder linearHolder = (LinearViewHolder) holder;
                    linearHolder.typeName.setText(item.getType_name());
                    String amount = null;
                    // The amount is multiplied by 0.0001 to show it in 万 (ten thousand). For
                    // example, "125000" becomes 12.50 in bold large type, followed by a small 万.
                    try {
                        // 价格以万为单位显示
                        amount = "<font>" +
                                " <b><big>" + NumberFormatUtil.format(0.0001d * Double.parseDouble(item.getAmount()), "0.00") + "</big></b></font> " +
                                "<font> <small>\u4e07" +
                                "</small></font>";
                    } catch (Exception e) {
                        // A null or non-numeric amount makes parseDouble throw, so the raw string
                        // is shown without the 万 suffix.
                        amount = item.getAmount();
                    }

                    // The overload that takes flags exists from API 24, so older devices use the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= 24) {
                        linearHolder.priceText.setText(Html.fromHtml(amount, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        linearHolder.priceText.setText(Html.fromHtml(amount));
                    }
                    String image = item.getImage_url();
                    // Keeps only the part of the URL before the first "?OSSAccessKeyId", dropping
                    // that query. A URL without it is used whole.
                    String[] split = image.split("\\?OSSAccessKeyId");
                    if (split.length > 0) {
                        image = split[0];
                    }
                    RequestOptions options = new RequestOptions();
                    // The placeholder shows until the image loads.
                    options.placeholder(R.drawable.default_car_info);
                    ImageLoader.getInstance().loadImage(getActivity(), image, linearHolder.carImage, options);

                    linearHolder.itemView.setOnClickListener(v -> {
                        Intent intent = new Intent(getActivity(), PreSaleCarTypeDetailActivity.class);
                        // The detail screen receives the car type's id under the key "info_id".
                        intent.putExtra("info_id", item.getId());
                        IndexCarTypeFragment.this.startActivity(intent);
                    });
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void onMoreClick(View v) {
        if (listener != null) {
            // 0 tells the listener that the link was tapped in this section.
            listener.onMoreClick(0);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // page is restored from this key in onCreate.
            outState.putInt("page", page);
        }
    }
}
