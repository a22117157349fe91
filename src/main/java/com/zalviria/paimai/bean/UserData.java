/*
 * Holds the member-info payload as nested, mostly read-only blocks: user_info with the user's
 * record, plus additional, ycx, register and carBusinessLoan with extra values. Only a few
 * UserInfoBean fields have setters: head_img, and the five fields filled from the other blocks.
 * Filling those fields means reading a block and then writing its value into user_info through
 * those setters. user_info must therefore be non-null before that copy, and each source block may
 * itself be null.
 */
package com.zalviria.paimai.bean;

import java.io.Serializable;

/**
 * The member info of PersonalAPI/get_member_info (its "data"): the user's record and the blocks
 * the mine and index screens copy into it. unReadMsg, ycxUrl, ycxUrlStatus, xmRegisterShow and
 * car_business_show are filled by the app from additional, ycx, register and carBusinessLoan.
 */
public class UserData {
    /**
     * Null until filled; the copy setters below need it to be present.
     */
    private UserInfoBean user_info;
    private AdditionalBean additional;
    private YcxBean ycx;
    private RegisterBean register;
    private CarBusinessLoanDTO carBusinessLoan;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public AdditionalBean getAdditional() {
        return additional;
    }

    public YcxBean getYcx() {
        return ycx;
    }

    public RegisterBean getRegister() {
        return register;
    }

    public CarBusinessLoanDTO getCarBusinessLoan() {
        return carBusinessLoan;
    }

    public static class UserInfoBean {
        private String organ_id;
        private String mobile;
        private String realname;
        private String car_id;
        /**
         * An int flag that reads as 0 when absent.
         */
        private int is_contract_sign_password;
        private String is_audit_desc;
        private String role_desc;
        private String role_name;
        private String company;
        private String head_img;
        /**
         * The balance is text; parse it before any arithmetic.
         */
        private String all_balance;
        private HaveFollowUpBean have_follow_up;
        /**
         * An int, so an absent value reads as 0.
         */
        private int real_name_auth;
        private String ykhy_banner_url;
        private String region;
        /**
         * The next five fields are filled after parsing. unReadMsg and ycxUrl have getters, while
         * ycxUrlStatus, xmRegisterShow and car_business_show have only setters and cannot be read
         * back through this class.
         */
        private String unReadMsg;
        private String ycxUrl;
        private String ycxUrlStatus;
        private String xmRegisterShow;
        private String car_business_show;

        public String getOrgan_id() {
            return organ_id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRealname() {
            return realname;
        }

        public String getCar_id() {
            return car_id;
        }

        public int getIs_contract_sign_password() {
            return is_contract_sign_password;
        }

        public String getIs_audit_desc() {
            return is_audit_desc;
        }

        public String getRole_desc() {
            return role_desc;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getCompany() {
            return company;
        }

        public String getHead_img() {
            return head_img;
        }

        /**
         * Lets a changed head image be stored without rebuilding the bean.
         */
        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getAll_balance() {
            return all_balance;
        }

        public HaveFollowUpBean getHave_follow_up() {
            return have_follow_up;
        }

        public int getReal_name_auth() {
            return real_name_auth;
        }

        public String getYkhy_banner_url() {
            return ykhy_banner_url;
        }

        public String getRegion() {
            return region;
        }

        public String getUnReadMsg() {
            return unReadMsg;
        }

        public void setUnReadMsg(String unReadMsg) {
            this.unReadMsg = unReadMsg;
        }

        public String getYcxUrl() {
            return ycxUrl;
        }

        public void setYcxUrl(String ycxUrl) {
            this.ycxUrl = ycxUrl;
        }

        public void setYcxUrlStatus(String ycxUrlStatus) {
            this.ycxUrlStatus = ycxUrlStatus;
        }

        public void setXmRegisterShow(String xmRegisterShow) {
            this.xmRegisterShow = xmRegisterShow;
        }

        public void setCar_business_show(String car_business_show) {
            this.car_business_show = car_business_show;
        }

        /**
         * Serializable, unlike the classes that enclose it, so it can be passed in an Intent on
         * its own.
         */
        public static class HaveFollowUpBean implements Serializable {
            private String id;

            public String getId() {
                return id;
            }
        }
    }

    public static class AdditionalBean {
        /**
         * The counters are text; parse them before comparing or adding.
         */
        private String msg_count;
        private String follow_num;
        private String view_num;

        public String getMsg_count() {
            return msg_count;
        }

        public String getFollow_num() {
            return follow_num;
        }

        public String getView_num() {
            return view_num;
        }
    }

    public static class YcxBean {
        private String ycx_login_url;
        private String ycx_login_url_show;

        public String getYcx_login_url() {
            return ycx_login_url;
        }

        public String getYcx_login_url_show() {
            return ycx_login_url_show;
        }
    }

    public static class RegisterBean {
        /**
         * A text flag that is copied into UserInfoBean through setXmRegisterShow.
         */
        private String xm_register_show;

        public String getXm_register_show() {
            return xm_register_show;
        }
    }

    public static class CarBusinessLoanDTO {
        /**
         * Uses the same key name as the UserInfoBean field, into which it is copied through
         * setCar_business_show.
         */
        private String car_business_show;

        public String getCar_business_show() {
            return car_business_show;
        }
    }
}
