/*
 * Holds the member's own record and a list of organs, each with its id, its name and the member's
 * role there as text. The class has getters only.
 */
package com.zalviria.paimai.bean;

import java.util.List;

/**
 * PersonalAPI/get_change_role_list data: the member and the organs (companies) the member can act
 * for, each with the member's role there (0 personal, 1 legal person, 2 operator, 3 employee).
 */
public class UserAccountBean {
    private MemberMsgBean member_msg;
    private List<OrganListBean> organ_list;

    public MemberMsgBean getMember_msg() {
        return member_msg;
    }

    public List<OrganListBean> getOrgan_list() {
        return organ_list;
    }

    public static class MemberMsgBean {
        private String realname;
        private String mobile;
        private String head_img;
        /**
         * Compare it with the organ_id of organ_list entries to find which entry matches.
         */
        private String organ_id;

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getOrgan_id() {
            return organ_id;
        }
    }

    public static class OrganListBean {
        private String organ_id;
        private String name;
        /**
         * The role code is kept as text, so compare it with "0" to "3" as strings.
         */
        private String role;

        public String getOrgan_id() {
            return organ_id;
        }

        public String getName() {
            return name;
        }

        public String getRole() {
            return role;
        }
    }
}
