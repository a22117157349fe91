/*
 * Models a car detail response whose car_info carries, on top of what it inherits from the
 * package-level CarInfoBean, a list of problem entries and a summary block. The wrapper, the
 * nested bean and its two inner types are plain holders whose getters and setters store and return
 * values unchanged.
 */
package com.zalviria.paimai.bean;

import java.util.List;

public class CarDetailBeanType2 {
    /**
     * The simple name CarInfoBean here resolves to the nested class below, not the package-level
     * one, so this field accepts only the extended type.
     */
    private CarInfoBean car_info;
    private int status;
    private String type;

    public CarInfoBean getCar_info() {
        return car_info;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setCar_info(CarInfoBean car_info) {
        this.car_info = car_info;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The superclass is written fully qualified because inside this class the simple name refers
     * to this nested class itself; without the package prefix it would try to extend itself and
     * fail to compile.
     */
    public static class CarInfoBean  extends   com.zalviria.paimai.bean.CarInfoBean{
        /**
         * A list of ProblemBean entries that is null until set; each entry holds only a name and a
         * number_name String.
         */
        private List<ProblemBean> problem;
        private SummaryBean summary;

        public List<ProblemBean> getProblem() {
            return problem;
        }

        public SummaryBean getSummary() {
            return summary;
        }

        public void setProblem(List<ProblemBean> problem) {
            this.problem = problem;
        }

        public void setSummary(SummaryBean summary) {
            this.summary = summary;
        }

        public static class ProblemBean {
            private String name;
            private String number_name;

            public String getName() {
                return name;
            }

            public String getNumber_name() {
                return number_name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber_name(String number_name) {
                this.number_name = number_name;
            }
        }

        /**
         * Has the same fields as the summary type in CarDetailBeanType4 but is a separate class,
         * so instances cannot be assigned from one to the other.
         */
        public static class SummaryBean {
            private int summary_state;
            private String summary_type;
            private String test_summary;
            private String detection_time;
            private ThirdPartyReport third_party_report;

            public int getSummary_state() {
                return summary_state;
            }

            public String getSummary_type() {
                return summary_type;
            }

            public String getTest_summary() {
                return test_summary;
            }

            public String getDetection_time() {
                return detection_time;
            }

            public ThirdPartyReport getThird_party_report() {
                return third_party_report;
            }

            public void setSummary_state(int summary_state) {
                this.summary_state = summary_state;
            }

            public void setSummary_type(String summary_type) {
                this.summary_type = summary_type;
            }

            public void setTest_summary(String test_summary) {
                this.test_summary = test_summary;
            }

            public void setDetection_time(String detection_time) {
                this.detection_time = detection_time;
            }

            public void setThird_party_report(ThirdPartyReport third_party_report) {
                this.third_party_report = third_party_report;
            }
        }
    }
}
