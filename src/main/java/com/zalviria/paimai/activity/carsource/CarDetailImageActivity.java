package com.zalviria.paimai.activity.carsource;

/**
 * Picture viewer of one car (car_id); the same viewer as CarImageActivity.
 */
public class CarDetailImageActivity extends CarImageActivity {
}
