// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnTimeSelectListener
// (Android-PickerView 4.1.9, not served by Maven Central): called when a time picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
