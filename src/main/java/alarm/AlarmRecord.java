/*
 * Holds one alarm: a numeric id, a fault code, and a minute-precision time split into year, month,
 * day, hour and minute. The fields are public and mutable and the constructor stores values as
 * given without range checks. Equality and hash cover the same seven fields, so two records match
 * only when every field matches. Changing a field after putting a record in a hash-based set or
 * map changes its hash.
 */
package alarm;

public final class AlarmRecord {
    public long alarmId;

    public int faultCode;

    public int year;

    public int month;

    public int day;

    public int hour;

    public int minute;

    public AlarmRecord(long alarmId, int faultCode,
                       int year, int month, int day,
                       int hour, int minute) {
        super();
        this.alarmId = alarmId;
        this.faultCode = faultCode;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public final long getAlarmId() {
        return alarmId;
    }

    public final int getFaultCode() {
        return faultCode;
    }

    public final int getYear() {
        return year;
    }

    public final int getMonth() {
        return month;
    }

    public final int getDay() {
        return day;
    }

    public final int getHour() {
        return hour;
    }

    public final int getMinute() {
        return minute;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AlarmRecord)) return false;
        AlarmRecord that = (AlarmRecord) other;
        // Fields are compared one at a time, and the first mismatch returns false; the id comes
        // first because it is most likely to differ.
        if (alarmId != that.alarmId) return false;
        if (faultCode != that.faultCode) return false;
        if (year != that.year) return false;
        if (month != that.month) return false;
        if (day != that.day) return false;
        if (hour != that.hour) return false;
        return minute == that.minute;
    }

    @Override
    public int hashCode() {
        // The standard 31-multiplier fold runs over the fields in the order equals checks them, so
        // records that are equal always hash the same.
        int result = Long.hashCode(alarmId);
        result = 31 * result + Integer.hashCode(faultCode);
        result = 31 * result + Integer.hashCode(year);
        result = 31 * result + Integer.hashCode(month);
        result = 31 * result + Integer.hashCode(day);
        result = 31 * result + Integer.hashCode(hour);
        result = 31 * result + Integer.hashCode(minute);
        return result;
    }

    @Override
    public String toString() {
        return "QueenbeeAlarm(id=" + alarmId + ", faultCode=" + faultCode +
                ", year=" + year + ", month=" + month + ", day=" + day +
                ", hour=" + hour + ", minute=" + minute + ")";
    }
}
