/*
 * Models a car detail response like CarDetailBeanType2, except that problem is a single object
 * with two fixed members, a and c. Each of those members carries two ints and a name. All types
 * here are plain holders: setters store values unchanged, getters return them, and ints read 0
 * until set.
 */
package com.zalviria.paimai.bean;

public class CarDetailBeanType4 {

    /**
     * Resolves to the nested CarInfoBean declared below, so a CarDetailBeanType2 car_info value
     * cannot be stored here even though both extend the same base.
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
     * The base class is named in full because the simple name CarInfoBean would mean this nested
     * class itself and be rejected as cyclic inheritance.
     */
    public static class CarInfoBean extends com.zalviria.paimai.bean.CarInfoBean {
        /**
         * A single ProblemBean rather than a list. Its fields a and c are each null until set, so
         * both levels need a null check before reading n, name or y.
         */
        private ProblemBean problem;
        private SummaryBean summary;

        public ProblemBean getProblem() {
            return problem;
        }

        public SummaryBean getSummary() {
            return summary;
        }

        public void setProblem(ProblemBean problem) {
            this.problem = problem;
        }

        public void setSummary(SummaryBean summary) {
            this.summary = summary;
        }

        public static class ProblemBean {
            // Field names match the JSON keys.
            private ABean a;
            /**
             * c has the type CBean, whose fields match ABean's; they are still distinct types, so
             * an ABean cannot be passed to setC.
             */
            private CBean c;

            public ABean getA() {
                return a;
            }

            public CBean getC() {
                return c;
            }

            public void setA(ABean a) {
                this.a = a;
            }

            public void setC(CBean c) {
                this.c = c;
            }

            /**
             * n and y are ints that read 0 when never set, so a 0 here cannot be told apart from a
             * missing value.
             */
            public static class CBean {
                private int n;
                private String name;
                private int y;

                public int getN() {
                    return n;
                }

                public String getName() {
                    return name;
                }

                public int getY() {
                    return y;
                }

                public void setN(int n) {
                    this.n = n;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setY(int y) {
                    this.y = y;
                }
            }

            /**
             * Has the same layout as CBean: name is a String that stays null until set, while n
             * and y default to 0.
             */
            public static class ABean {
                private int n;
                private String name;
                private int y;

                public int getN() {
                    return n;
                }

                public String getName() {
                    return name;
                }

                public int getY() {
                    return y;
                }

                public void setN(int n) {
                    this.n = n;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setY(int y) {
                    this.y = y;
                }
            }
        }

        /**
         * Mirrors the summary type in CarDetailBeanType2 field for field, but code handling both
         * must treat them as two unrelated classes.
         */
        public static class SummaryBean {
            private int summary_state;
            private String summary_type;
            private String test_summary;
            private String detection_time;
            /**
             * Holds the ThirdPartyReport reference as given, and it may be null; summary_state is
             * an int and reads 0 when unset.
             */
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
