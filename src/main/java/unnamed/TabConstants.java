package unnamed;

/** Option lists and tab titles; option lists are submitted by index, so their order is fixed. */
public class TabConstants {

    /** Use nature of a car, submitted as its index. */
    public static final String[] USE_NATURES = {"非营运", "营运", "营转非", "租赁", "出租营转非"};
    /** UploadAccompanyPictureActivity: car, paper and other pictures. */
    public static final String[] UPLOAD_PICTURE_TABS = {"车辆照片", "证件照片", "其他照片"};
    /** BidHistoryActivity: bid history and beforehand deals. */
    public static final String[] BID_HISTORY_TABS = {"出价记录", "预成交"};
    /** CarFareApplicationActivity: CarFareApplicationFragment 1, 3 or 2, 4. */
    public static final String[] FARE_TAB_TITLES = {"全部", "审核中", "已驳回"};
    /** PerfectInformationActivity: identity picker. */
    public static final String[] IDENTITY_TYPES = {"个人买家", "车务代办", "二手车信息从业者", "实体二手车商家", "其他"};
    /** PerfectInformationActivity: monthly sales scale picker. */
    public static final String[] SALE_SCALES = {"5万以下", "5-10万", "10-20万", "20万以上"};
}
