/*
 * Models a response made of an int status, a message and a data payload, where the payload pairs
 * five remark strings with a tree of items. The tree has four levels: PArrBean holds a list of
 * SonBean, each SonBean a list of SonSonBean, each SonSonBean a list of sonSonSonBean, and every
 * level carries id, title, pid, level, is_select and a pic string list. The four tree classes are
 * Parcelable: each writes its own fields, then its child list through writeTypedList, and rebuilds
 * children with the child class's CREATOR, so a whole subtree travels in one Parcel. The outer
 * bean, Data and DetectionDataBean only hold values and are not Parcelable.
 */
package com.zalviria.paimai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CarInformationBean {

    /**
     * status defaults to 0 and msg to null; nothing in this class interprets either.
     */
    private int status;
    private String msg;
    /**
     * Null until set, so callers of getData must check it before reaching p_arr or detection_data.
     */
    private Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private DetectionDataBean detection_data;
        /**
         * Top level of the tree; each entry owns its SonBean children, and the list keeps entries
         * in the order they were added.
         */
        private List<PArrBean> p_arr;

        public DetectionDataBean getDetection_data() {
            return detection_data;
        }

        public void setDetection_data(DetectionDataBean detection_data) {
            this.detection_data = detection_data;
        }

        public List<PArrBean> getP_arr() {
            return p_arr;
        }

        public void setP_arr(List<PArrBean> p_arr) {
            this.p_arr = p_arr;
        }

    }

    /**
     * Five independent remark strings, each null until set; none is derived from another.
     */
    public static class DetectionDataBean {

        private String flaw_remark;
        private String skeleton_remark;
        private String engine_gearbox_remark;
        private String interior_remark;
        private String facade_remark;

        public String getFlaw_remark() {
            return flaw_remark;
        }

        public void setFlaw_remark(String flaw_remark) {
            this.flaw_remark = flaw_remark;
        }

        public String getSkeleton_remark() {
            return skeleton_remark;
        }

        public void setSkeleton_remark(String skeleton_remark) {
            this.skeleton_remark = skeleton_remark;
        }

        public String getEngine_gearbox_remark() {
            return engine_gearbox_remark;
        }

        public void setEngine_gearbox_remark(String engine_gearbox_remark) {
            this.engine_gearbox_remark = engine_gearbox_remark;
        }

        public String getInterior_remark() {
            return interior_remark;
        }

        public void setInterior_remark(String interior_remark) {
            this.interior_remark = interior_remark;
        }

        public String getFacade_remark() {
            return facade_remark;
        }

        public void setFacade_remark(String facade_remark) {
            this.facade_remark = facade_remark;
        }
    }

    /**
     * Its only constructor takes a Parcel, and CREATOR.createFromParcel calls it.
     */
    public static class PArrBean implements Parcelable {

        private int id;
        private String title;
        private int pid;
        private int level;
        /**
         * is_select is an int at every level; nothing here keeps a parent's value in step with its
         * children's.
         */
        private int is_select;

        private List<String> pic;
        private List<SonBean> son;

        public PArrBean(Parcel in) {
            id = in.readInt();
            title = in.readString();
            pid = in.readInt();
            level = in.readInt();
            is_select = in.readInt();

            // createStringArrayList returns null when writeStringList was given a null list, and
            // createTypedArrayList does the same for son, so both lists can come back null after a
            // round trip.
            pic = in.createStringArrayList();
            // SonBean.CREATOR builds each child, and each child in turn reads its own SonSonBean
            // list, so this one call consumes the whole subtree below this node.
            son = in.createTypedArrayList(SonBean.CREATOR);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIs_select() {
            return is_select;
        }

        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }

        public List<String> getPic() {
            return pic;
        }

        public void setPic(List<String> pic) {
            this.pic = pic;
        }

        public List<SonBean> getSon() {
            return son;
        }

        public void setSon(List<SonBean> son) {
            this.son = son;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order id, title, pid, level, is_select, pic, son mirrors the Parcel
            // constructor; changing one side without the other misreads every later field.
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeInt(pid);
            dest.writeInt(level);
            dest.writeInt(is_select);
            dest.writeStringList(pic);
            // writeTypedList calls each SonBean's writeToParcel, which recurses down to the
            // sonSonSonBean level.
            dest.writeTypedList(son);
        }

        public static final Creator<PArrBean> CREATOR = new Creator<PArrBean>() {
            @Override
            public PArrBean createFromParcel(Parcel source) {
                return new PArrBean(source);
            }

            @Override
            public PArrBean[] newArray(int size) {
                return new PArrBean[size];
            }
        };
    }

    /**
     * Second level; it adds an isShowPicItem boolean that no other level has, read through
     * isShowPicItem and changed through setShowPicItem.
     */
    public static class SonBean implements Parcelable {

        /**
         * Defaults to false and is parceled along with the other fields, so its value survives a
         * round trip.
         */
        private boolean isShowPicItem;

        private int id;
        private String title;
        private int pid;
        private int level;
        private int is_select;
        private List<String> pic;
        private List<SonSonBean> son;

        public SonBean(Parcel in) {
            // The boolean travels as a byte and is read first because writeToParcel writes it
            // first; any non-zero byte reads as true.
            isShowPicItem = in.readByte() != 0;
            id = in.readInt();
            title = in.readString();
            pid = in.readInt();
            level = in.readInt();
            is_select = in.readInt();
            pic = in.createStringArrayList();
            son = in.createTypedArrayList(SonSonBean.CREATOR);
        }

        public boolean isShowPicItem() {
            return isShowPicItem;
        }

        public void setShowPicItem(boolean showPicItem) {
            isShowPicItem = showPicItem;
        }

        /**
         * Builds a node with null lists and zero ints; without it the Parcel constructor would be
         * the only way to create a SonBean.
         */
        public SonBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIs_select() {
            return is_select;
        }

        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }

        public List<String> getPic() {
            return pic;
        }

        public void setPic(List<String> pic) {
            this.pic = pic;
        }

        public List<SonSonBean> getSon() {
            return son;
        }

        public void setSon(List<SonSonBean> son) {
            this.son = son;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes 1 for true and 0 for false, which the != 0 test in the Parcel constructor
            // turns back into the same boolean.
            dest.writeByte((byte) (isShowPicItem ? 1 : 0));
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeInt(pid);
            dest.writeInt(level);
            dest.writeInt(is_select);
            dest.writeStringList(pic);
            dest.writeTypedList(son);
        }

        public static final Creator<SonBean> CREATOR = new Creator<SonBean>() {
            @Override
            public SonBean createFromParcel(Parcel source) {
                return new SonBean(source);
            }

            @Override
            public SonBean[] newArray(int size) {
                return new SonBean[size];
            }
        };
    }

    /**
     * Third level; the same fields as PArrBean without the boolean, with sonSonSonBean children.
     */
    public static class SonSonBean implements Parcelable {

        private int id;
        private String title;
        private int pid;
        private int level;
        private int is_select;
        private List<String> pic;
        private List<sonSonSonBean> son;

        public SonSonBean(Parcel in) {
            id = in.readInt();
            title = in.readString();
            pid = in.readInt();
            level = in.readInt();
            is_select = in.readInt();
            pic = in.createStringArrayList();
            // Reads the fourth-level children with sonSonSonBean.CREATOR; the layout must match
            // the writeTypedList call in writeToParcel.
            son = in.createTypedArrayList(sonSonSonBean.CREATOR);
        }
        public SonSonBean(){}

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIs_select() {
            return is_select;
        }

        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }

        public List<String> getPic() {
            return pic;
        }

        public void setPic(List<String> pic) {
            this.pic = pic;
        }

        public List<sonSonSonBean> getSon() {
            return son;
        }

        public void setSon(List<sonSonSonBean> son) {
            this.son = son;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeInt(pid);
            dest.writeInt(level);
            dest.writeInt(is_select);
            dest.writeStringList(pic);
            dest.writeTypedList(son);
        }

        public static final Creator<SonSonBean> CREATOR = new Creator<SonSonBean>() {
            @Override
            public SonSonBean createFromParcel(Parcel source) {
                return new SonSonBean(source);
            }

            @Override
            public SonSonBean[] newArray(int size) {
                return new SonSonBean[size];
            }
        };
    }

    /**
     * Leaf level: it has no child list, and id, pid and level are strings here while they are ints
     * on the three levels above, so code that walks the tree cannot compare them across levels as
     * ints without converting.
     */
    public static class sonSonSonBean implements Parcelable {

        private String id;
        private String title;
        private String pid;
        private String level;
        private int is_select;
        private List<String> pic;

        public sonSonSonBean(Parcel in) {
            // id, pid and level are read as strings to match writeString in writeToParcel;
            // switching either side to int alone would throw off every read that follows.
            id = in.readString();
            title = in.readString();
            pid = in.readString();
            level = in.readString();
            is_select = in.readInt();
            pic = in.createStringArrayList();
        }
        public sonSonSonBean(){}

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getIs_select() {
            return is_select;
        }

        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }

        public List<String> getPic() {
            return pic;
        }

        public void setPic(List<String> pic) {
            this.pic = pic;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(pid);
            dest.writeString(level);
            dest.writeInt(is_select);
            // The last write; with no child list after it, the recursion begun by
            // PArrBean.writeToParcel stops at this level.
            dest.writeStringList(pic);
        }

        /**
         * SonSonBean's Parcel constructor uses this field through createTypedArrayList, so
         * renaming or removing it breaks unparceling of the level above.
         */
        public static final Creator<sonSonSonBean> CREATOR = new Creator<sonSonSonBean>() {
            @Override
            public sonSonSonBean createFromParcel(Parcel source) {
                return new sonSonSonBean(source);
            }

            @Override
            public sonSonSonBean[] newArray(int size) {
                return new sonSonSonBean[size];
            }
        };
    }
}
