/*
 * Fixed tab labels and tab icons of the app's paged screens, each read by index. Where a comment
 * lists fragment numbers, the i-th title belongs to the i-th number, as in STAGING_TITLES, where
 * "已放款" at index 3 pairs with fragment 5. The order of titles and of pages must therefore change
 * together. Arrays with equal labels are separate objects, so editing one screen's titles leaves
 * the others alone.
 */
package unnamed;

import com.zalviria.paimai.R;

/**
 * Tab titles of the app's paged screens; each array has one title per page, in page order.
 */
public class VerifyConstants {

    /** MainActivity's bottom tabs: BiddingFragment, OldCarListFragment, MineFragmentTll. */
    public static final String[] TAB_TITLES = {"竞拍", "车源", "我的"};
    /**
     * Parallel to TAB_TITLES: index i is the unselected icon of the tab titled TAB_TITLES[i], so
     * all three arrays must keep the same length and order.
     */
    public static final int[] TAB_ICONS = {R.drawable.ic_tab_bidding, R.drawable.ic_tab_car, R.drawable.ic_tab_mine};
    /**
     * Selected-state icons in the same order as TAB_ICONS, swapped in when a tab is chosen.
     */
    public static final int[] TAB_SELECTED_ICONS = {R.drawable.ic_tab_bidding_selected, R.drawable.ic_tab_car_selected,
            R.drawable.ic_tab_mine_selected};

    /** PresaleOrderActivity: PreSaleOrderFragment 0 to 4. */
    public static final String[] PRESALE_ORDER_TITLES = {"全部", "待付定金", "待付尾款", "已完成", "已取消"};
    /** KtAppointmentRecordActivity: KtAppointmentRecordFragment 1 and 2. */
    public static final String[] APPOINTMENT_TITLES = {"待确认", "已确认"};

    /** StagingActivity: StagingFragment 0, 1, 2, 5, 3. */
    public static final String[] STAGING_TITLES = {"全部", "待跟进", "跟进中", "已放款", "已失效"};
    /** BidOrderActivity: BidOrderFragment 1 to 5. */
    public static final String[] BID_ORDER_TAB_TITLES = {"全部", "待付款", "待交易", "待提车", "已完成"};
    /** CarPriceActivity: CarPriceFragment 1 and 2. */
    public static final String[] carPriceTabs = {"待报价", "已报价"};
    /** QualificationCompanyActivity: CompanyBusinessFragment 1 and 2. */
    public static final String[] COMPANY_TAB_TITLES = {"企业", "个体工商户"};
    /** MyYouCheckActivity: waiting audit, cancelled, waiting check, checking, finished. */
    public static final String[] YOUCHECK_TITLES = {"待审核", "已取消", "待检测", "检测中", "已完成"};
    /** BidCollectionCarFragment: normal and packing collections. */
    public static final String[] BID_COLLECTION_TITLES = {"单车竞拍", "打包竞拍"};
    /** AllBidHistoryFragment and AllBeforehandDealFragment: single car and packing pages. */
    public static final String[] HISTORY_TAB_TITLES = {"单车竞拍", "打包竞拍"};
    /** PaymentVoucherTypeFragment: PaymentVoucherFragment 1, 3, 2. */
    public static final String[] VOUCHER_TITLES = {"待审核", "已通过", "未通过"};
    /** Read (not used) by OldCarListFragment. */
    public static final String[] VALUES = {""};
}
