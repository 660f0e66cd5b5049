// Stand-in for com.elvatra.CkDateTime of the outside native crypto library (not served, native):
// a point in time that CkCert.GetValidToDt returns, formatted by getAsIso8601.
package com.elvatra;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CkDateTime {

    private final Date date;

    CkDateTime(Date date) {
        this.date = date;
    }

    /**
     * Formats with the tokens YYYY, MM, DD, hh, mm, ss and TZD (Z in UTC, else +hh:mm), in local
     * time when bLocal is true, else in UTC.
     */
    public String getAsIso8601(String format, boolean bLocal) {
        TimeZone zone = bLocal ? TimeZone.getDefault() : TimeZone.getTimeZone("UTC");
        Calendar c = Calendar.getInstance(zone);
        c.setTime(date);
        int offsetMinutes = zone.getOffset(date.getTime()) / 60000;
        String tzd = offsetMinutes == 0 ? "Z" : String.format("%s%02d:%02d",
                offsetMinutes < 0 ? "-" : "+", Math.abs(offsetMinutes) / 60, Math.abs(offsetMinutes) % 60);
        return format.replace("YYYY", String.format("%04d", c.get(Calendar.YEAR)))
                .replace("MM", String.format("%02d", c.get(Calendar.MONTH) + 1))
                .replace("DD", String.format("%02d", c.get(Calendar.DAY_OF_MONTH)))
                .replace("hh", String.format("%02d", c.get(Calendar.HOUR_OF_DAY)))
                .replace("mm", String.format("%02d", c.get(Calendar.MINUTE)))
                .replace("ss", String.format("%02d", c.get(Calendar.SECOND)))
                .replace("TZD", tzd);
    }
}
