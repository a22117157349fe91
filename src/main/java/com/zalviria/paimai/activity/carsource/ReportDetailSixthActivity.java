package com.zalviria.paimai.activity.carsource;

/**
 * Inspection report of a type-6 auction car; same report page as ReportDetailNewActivity.
 */
public class ReportDetailSixthActivity extends ReportDetailNewActivity {
}
