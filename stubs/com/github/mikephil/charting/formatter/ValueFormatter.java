// Stand-in for MPAndroidChart's ValueFormatter: turns a chart value into its label, by default with one decimal.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.1f", value);
    }
}
