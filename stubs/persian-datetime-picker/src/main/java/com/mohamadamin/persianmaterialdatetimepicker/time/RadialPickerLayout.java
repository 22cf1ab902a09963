/*
 * Stand-in for the persian date and time picker library's RadialPickerLayout, which no registry
 * serves: the view that holds the hour and minute pickers of a TimePickerDialog.
 */
package com.mohamadamin.persianmaterialdatetimepicker.time;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class RadialPickerLayout extends LinearLayout {

    final NumberPicker hours;
    final NumberPicker minutes;

    RadialPickerLayout(Context context, int hourOfDay, int minute) {
        super(context);
        hours = picker(23, hourOfDay);
        minutes = picker(59, minute);
        addView(hours);
        addView(minutes);
    }

    private NumberPicker picker(int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }
}
