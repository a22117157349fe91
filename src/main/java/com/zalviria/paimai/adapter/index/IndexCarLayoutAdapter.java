/*
 * Assembles the home page car block from several data pieces that are set independently. Each
 * setter stores its piece and calls notifyDataSetChanged, so the single row rebinds.
 * getItemViewType then picks the empty row or the sections row through hasSections.
 * onBindViewHolder rebuilds the tab strip and a fresh fragment list through buildSections and
 * hands them to the pager. The fragments report their more-clicks through onEntrance to the
 * optional listener.
 */
package com.zalviria.paimai.adapter.index;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.adapter.viewholder.EmptyViewHolder;
import com.zalviria.paimai.bean.CarList;
import com.zalviria.paimai.databinding.EmptyViewBinding;
import com.zalviria.paimai.fragment.index.BiddingCarFragment;
import com.zalviria.paimai.fragment.index.IndexCarTypeFragment;
import com.zalviria.paimai.fragment.index.NewCarFragment;
import com.zalviria.paimai.fragment.index.OldCarFragment;
import com.zalviria.paimai.view.xrecyclerview.AutoViewPaper;

import java.util.ArrayList;
import java.util.List;

/**
 * The car block of the home page: a strip of section tabs (auction, used cars, new cars, pre-sale
 * types; only those with data) over a pager showing the chosen section's fragment. A section's
 * "more" click is passed on as an entrance index: 0 pre-sale types, 1 used cars, 2 new cars,
 * 3 auction. With no data (isHaveData not 1 or no section) the block shows the empty row.
 */
public class IndexCarLayoutAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Implemented by the host. When no listener is set, clicks are dropped.
     */
    public interface OnEntranceClickListener {
        void onEntranceClick(int index);
    }

    /**
     * The view type of the single row: 0 when there is no section to show, 1 for the tabs and
     * pager.
     */
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_SECTIONS = 1;

    private final Context context;
    private final LayoutHelper layoutHelper;
    private CarList.AuctionDataBean auctionData;
    private List<CarList.NewCarListBean> newCarList;
    private List<CarList.CarListBean> carList;
    private List<CarList.PreSaleConfigData> preSaleConfigData;
    /**
     * Starts at 0, so the empty row shows until the host sets 1, even if lists have already
     * arrived.
     */
    private int isHaveData;
    private OnEntranceClickListener entranceClickListener;

    public IndexCarLayoutAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setAuctionData(CarList.AuctionDataBean auctionData) {
        this.auctionData = auctionData;
        // Every setter triggers a full rebind of the block, which recreates all tab views and
        // section fragments.
        notifyDataSetChanged();
    }

    public void setNewCarList(List<CarList.NewCarListBean> newCarList) {
        this.newCarList = newCarList;
        notifyDataSetChanged();
    }

    public void setCarList(List<CarList.CarListBean> carList) {
        this.carList = carList;
        notifyDataSetChanged();
    }

    public void setPreSaleConfigData(List<CarList.PreSaleConfigData> preSaleConfigData) {
        this.preSaleConfigData = preSaleConfigData;
        notifyDataSetChanged();
    }

    public void setIsHaveData(int isHaveData) {
        this.isHaveData = isHaveData;
        notifyDataSetChanged();
    }

    public void setOnEntranceClickListener(OnEntranceClickListener listener) {
        this.entranceClickListener = listener;
    }

    private void onEntrance(int index) {
        // A click with no listener set is dropped.
        if (entranceClickListener != null) {
            entranceClickListener.onEntranceClick(index);
        }
    }

    /** The sections with data, in tab order, as {title, fragment} built for this pager. */
    private void buildSections(AutoViewPaper pager, List<String> titles, List<Fragment> fragments) {
        // The auction section needs only a non-null bean. The list sections below need a non-empty
        // list, matching hasSections.
        if (auctionData != null) {
            titles.add(context.getString(R.string.index_section_auction));
            // fragments.size() is read before the add, so it equals this section's tab index. For
            // example, with no auction data the used-car fragment gets 0.
            fragments.add(BiddingCarFragment.newInstance(fragments.size(), pager, auctionData, this::onEntrance));
        }
        if (carList != null && !carList.isEmpty()) {
            titles.add(context.getString(R.string.index_section_used));
            fragments.add(OldCarFragment.newInstance(fragments.size(), pager, carList, this::onEntrance));
        }
        if (newCarList != null && !newCarList.isEmpty()) {
            // Built directly, with its list and listener set through fields, unlike the other
            // sections. It therefore receives no index or pager.
            NewCarFragment fragment = new NewCarFragment();
            fragment.newCarList = newCarList;
            fragment.listener = this::onEntrance;
            titles.add(context.getString(R.string.index_section_new));
            fragments.add(fragment);
        }
        if (preSaleConfigData != null && !preSaleConfigData.isEmpty()) {
            titles.add(context.getString(R.string.index_section_presale));
            fragments.add(IndexCarTypeFragment.newInstance(fragments.size(), pager, preSaleConfigData, this::onEntrance));
        }
    }

    private boolean hasSections() {
        // Repeats the conditions in buildSections and adds isHaveData == 1. The two must change
        // together, or the sections row could bind with no tabs.
        return isHaveData == 1 && (auctionData != null || (carList != null && !carList.isEmpty())
                || (newCarList != null && !newCarList.isEmpty())
                || (preSaleConfigData != null && !preSaleConfigData.isEmpty()));
    }

    @Override
    public int getItemCount() {
        // Always one row; only its type changes.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Recomputed on each notify, so new data can swap the empty row for the sections row and
        // back.
        return hasSections() ? TYPE_SECTIONS : TYPE_EMPTY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        return new SectionsViewHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty row needs no data, only its message.
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).textView.setText(R.string.index_section_empty);
            return;
        }
        SectionsViewHolder sections = (SectionsViewHolder) holder;
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        buildSections(sections.pager, titles, fragments);
        // Old tabs are removed first, so a rebind does not append a second set.
        sections.tabs.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            // A copy of i for the click lambda to capture, since the loop variable is not
            // effectively final.
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // 10 dp converted to pixels; at density 3 that is 30 px on every side.
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            tab.setPadding(pad, pad, pad, pad);
            // A tab tap moves the pager, and the pager's page listener then recolours the tabs.
            // Taps and swipes thus share one highlight path.
            tab.setOnClickListener(v -> sections.pager.setCurrentItem(index));
            sections.tabs.addView(tab);
        }
        // Needs context to be a FragmentActivity, or the cast fails. A fresh adapter with fresh
        // fragments is set on every bind.
        sections.pager.setAdapter(new TabFragmentPagerAdapter(
                ((FragmentActivity) context).getSupportFragmentManager(), fragments));
        // Highlights the first tab to match the first page of the newly set adapter.
        sections.selectTab(0);
    }

    /** The tab strip over the section pager. */
    public static class SectionsViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout tabs;
        public final AutoViewPaper pager;

        public SectionsViewHolder(Context context) {
            // The item view is a vertical LinearLayout built in code, with the tabs on top and the
            // pager below.
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tabs = new LinearLayout(context);
            tabs.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(tabs);
            pager = new AutoViewPaper(context);
            // A fragment pager adds its fragments to their container by view id, so the pager
            // needs an id. A generated id avoids clashing with ids from layout files.
            pager.setId(View.generateViewId());
            root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Keeps the tab highlight in step with swipes.
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }
            });
        }

        void selectTab(int position) {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                TextView tab = (TextView) tabs.getChildAt(i);
                // The selected tab is dark and bold, and the others are grey and normal weight.
                tab.setTextColor(i == position ? Color.parseColor("#333333") : Color.parseColor("#999999"));
                tab.getPaint().setFakeBoldText(i == position);
                // Changing the paint's fake-bold flag does not redraw the view by itself, so each
                // tab is invalidated.
                tab.invalidate();
            }
        }
    }
}
