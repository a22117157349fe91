// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView
// 4.1.9, not served by Maven Central). One wheel per level (one or two levels); the second level
// follows the first. Items show as String.valueOf(item). Confirm calls the OnOptionsSelectListener
// with the wheel indexes (the third is always 0); turning a wheel calls the change listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private NumberPicker wheel1, wheel2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        wheels.removeAllViews();
        wheel1 = addWheel();
        fill(wheel1, options1Items, mPickerOptions.option1);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (wheel2 != null) {
                fill(wheel2, level2(newVal), wheel2.getValue());
            }
            changed();
        });
        wheel2 = null;
        if (options2Items != null) {
            wheel2 = addWheel();
            fill(wheel2, level2(wheel1.getValue()), mPickerOptions.option2);
            wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> changed());
        }
    }

    private List<T> level2(int index1) {
        return index1 < options2Items.size() ? options2Items.get(index1) : null;
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(1, count)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            // Always String.valueOf(item), whereas the library shows getPickerViewText() for items
            // that implement IPickerViewData.
            texts[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }

    private void changed() {
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(
                    wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), 0);
        }
    }

    @Override
    protected void returnData(View submit) {
        if (mPickerOptions.optionsSelectListener != null && wheel1 != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), 0, submit);
        }
    }
}
