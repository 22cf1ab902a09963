/*
 * Stand-in for the persian date and time picker library's PersianCalendar, which no registry
 * serves: a Calendar that also tells its date in the Persian (Shamsi) calendar. The conversion is
 * ICU4J's.
 */
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import com.ibm.icu.util.ULocale;

import java.util.GregorianCalendar;

public class PersianCalendar extends GregorianCalendar {

    public int getPersianYear() {
        return persian().get(com.ibm.icu.util.Calendar.YEAR);
    }

    /**
     * 0-based, like Calendar's months: 0 is Farvardin.
     */
    public int getPersianMonth() {
        return persian().get(com.ibm.icu.util.Calendar.MONTH);
    }

    public int getPersianDay() {
        return persian().get(com.ibm.icu.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * An ICU Persian calendar at this calendar's instant.
     */
    private com.ibm.icu.util.Calendar persian() {
        com.ibm.icu.util.Calendar calendar = com.ibm.icu.util.Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        calendar.setTimeInMillis(getTimeInMillis());
        return calendar;
    }
}
