// Stand-in for Android-PickerView's com.bigkoo.pickerview.configure.PickerOptions
// (Android-PickerView 4.1.9, not served by Maven Central): what the builders collect for the picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Holds only part of the library's picker settings, as public fields; the library class has many
 * more, such as cyclic wheels and unit labels.
 */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public View.OnClickListener cancelListener;
    public int option1, option2;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date, startDate, endDate;
    public boolean isDialog, isCenterLabel = true, outSideCancelable = true;
    public int outSideColor = 0x60000000;
    public int bgColorWheel = Color.WHITE, bgColorTitle = 0xFFF5F5F5;
    public int textColorTitle = Color.BLACK, textColorCenter = 0xFF2A2A2A, dividerColor = 0xFFD5D5D5;
    public int textColorConfirm = 0xFF057DFF, textColorCancel = 0xFF057DFF;
    public String textContentTitle = "";
    public int textSizeTitle = 18, textSizeContent = 18;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
