/*
 * Holds a type 3 detail answer, whose car info adds a summary to the shared CarInfoBean fields.
 * CarDetailBeanType5 extends this nested class, so a change here shows up there too.
 */
package com.zalviria.paimai.bean;

/**
 * Auction car detail of type 3: car info with an inspection summary.
 */
public class CarDetailBeanType3 {
    private CarInfoBean car_info;
    private int status;
    /**
     * Here type is a string, while BidCarDetailBean keeps type as an int.
     */
    private String type;

    public CarInfoBean getCar_info() {
        return car_info;
    }

    public void setCar_info(CarInfoBean car_info) {
        this.car_info = car_info;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The superclass is fully qualified because inside this class the simple name CarInfoBean
     * means this nested class itself. Written unqualified, the class would try to extend itself
     * and fail to compile.
     */
    public static class CarInfoBean extends com.zalviria.paimai.bean.CarInfoBean {
        private SummaryBean summary;

        public SummaryBean getSummary() {
            return summary;
        }

        public void setSummary(SummaryBean summary) {
            this.summary = summary;
        }

        public static class SummaryBean {
            /**
             * An int, so a summary without summary_state reads as 0.
             */
            private int summary_state;
            private String summary_type;
            private ThirdPartyReport third_party_report;

            public int getSummary_state() {
                return summary_state;
            }

            public void setSummary_state(int summary_state) {
                this.summary_state = summary_state;
            }

            public String getSummary_type() {
                return summary_type;
            }

            public void setSummary_type(String summary_type) {
                this.summary_type = summary_type;
            }

            public ThirdPartyReport getThird_party_report() {
                return third_party_report;
            }

            public void setThird_party_report(ThirdPartyReport third_party_report) {
                this.third_party_report = third_party_report;
            }
        }
    }
}
