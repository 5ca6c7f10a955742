/*
 * Converts between Calendar values and compact strings such as ddMMyyyy, ddMMyyyyHHmmss and HH:mm,
 * and provides small helpers for months and day comparison. Each call creates its own
 * SimpleDateFormat in the default time zone and locale, so parsing and formatting with the same
 * pattern round-trip. The parsers throw ParseException on text that does not match their pattern.
 */
package com.mk.sign.deezer.utilities

import android.annotation.SuppressLint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

private const val TAG = "Time"

// Calendar <-> String

@SuppressLint("SimpleDateFormat")
fun getToday(): String {
    return SimpleDateFormat("ddMMyyyy").format(Date())
}

@SuppressLint("SimpleDateFormat")
fun getDay(calendar: Calendar): String {
    return SimpleDateFormat("ddMMyyyy").format(calendar.time)
}

@SuppressLint("SimpleDateFormat")
fun getTodayFull(): String {
    return SimpleDateFormat("ddMMyyyyHHmmss").format(Date())
}

@SuppressLint("SimpleDateFormat")
fun getDayFull(date: Calendar): String {
    return SimpleDateFormat("ddMMyyyyHHmmss").format(Date(date.timeInMillis))
}

fun getDayFormatted(calendar: Calendar): String {
    // Uses the device locale's long date style, so the text changes with the language; it is meant
    // for display, not for parsing back.
    val format = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())

    return format.format(calendar.timeInMillis)
}

fun getDayFullDate(date: String): Calendar {
    val parsedDate = SimpleDateFormat("ddMMyyyyHHmmss").parse(date)
    val calendar = Calendar.getInstance()

    calendar.time = parsedDate

    return calendar
}

fun getCalendar(dateString: String): Calendar {
    val parsedDate = SimpleDateFormat("ddMMyyyy").parse(dateString)
    val calendar = Calendar.getInstance()

    calendar.time = parsedDate

    return calendar
}

fun getCalendarFull(date: String): Calendar {
    val parsedDate = SimpleDateFormat("ddMMyyyyHHmmss").parse(date)
    val calendar = Calendar.getInstance()

    calendar.time = parsedDate
    calendar.set(1994, 12, 27)

    return calendar
}

fun getTime(time: String): Calendar {
    // Only the hour and minute are copied onto today's date; seconds and milliseconds stay at the
    // current time. For "07:30" the result is today at 07:30.
    val parsedTime = SimpleDateFormat("HH:mm").parse(time)
    val calendar = Calendar.getInstance()

    calendar.set(Calendar.HOUR_OF_DAY, parsedTime.hours)
    calendar.set(Calendar.MINUTE, parsedTime.minutes)

    return calendar
}

fun getCurrentTime(): String {
    val calendar = Calendar.getInstance()
    return getTime(calendar)
}

fun getTime(calendar: Calendar): String {
    return SimpleDateFormat("HH:mm").format(calendar.time)
}

fun getTime(hours: Int, minutes: Int): String {
    val calendar = Calendar.getInstance()

    calendar.apply {
        set(Calendar.HOUR_OF_DAY, hours)
        set(Calendar.MINUTE, minutes)
    }

    return SimpleDateFormat("HH:mm").format(calendar.time)
}

fun getTimeHMS(seconds: Long): String {
    val calendar = Calendar.getInstance()

    calendar.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        // Wraps past 24 hours: 90061 s formats as "01:01:01".
        // Values above Int.MAX_VALUE overflow on toInt().
        add(Calendar.SECOND, seconds.toInt())
    }

    return SimpleDateFormat("HH:mm:ss").format(calendar.time)
}

/**
 * Leading minutes are dropped when zero, and seconds are padded only when minutes are shown: 125
 * gives "2:05", 60 gives "1:00", 45 gives "45".
 */
fun getTimeMS(seconds: Long): String {
    val minutes = seconds.toInt() / 60
    val sec = seconds.toInt() % 60

    return "${if (minutes > 0) "$minutes:" else ""}${if (sec < 10 && minutes != 0) "0" else ""}$sec"
}

// Date extra

fun getDaysInMonth(date: Calendar): Int {
    // Using day 1 instead of the input's day stops set() from rolling into the next month before
    // the maximum is read; February 2024 returns 29.
    val c = GregorianCalendar()
    c.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), 1)

    return c.getActualMaximum(Calendar.DAY_OF_MONTH)
}

fun getMaxMonthDate(date: Calendar): Calendar {
    // Starts from day 1 for the same reason as getDaysInMonth, then moves to the last day. The
    // time of day is the current one.
    val c = GregorianCalendar()
    c.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), 1)
    c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH))

    return c
}

/**
 * True only when date2 falls on a later calendar day than date1. Time of day is ignored, and the
 * same day gives false.
 */
fun beforeDate(date1: Calendar, date2: Calendar): Boolean {
    return (date2.get(Calendar.YEAR) > date1.get(Calendar.YEAR)
            || date2.get(Calendar.YEAR) == date1.get(Calendar.YEAR) && date2.get(Calendar.MONTH) > date1.get(Calendar.MONTH)
            || date2.get(Calendar.YEAR) == date1.get(Calendar.YEAR) && date2.get(Calendar.MONTH) == date1.get(Calendar.MONTH) && date2.get(Calendar.DAY_OF_MONTH) > date1.get(Calendar.DAY_OF_MONTH))
}

fun isSameDate(date1: Calendar, date2: Calendar): Boolean {
    return (date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH)
            && date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH)
            && date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR))
}

fun getDayMonthString(calendar: Calendar): String {
    // MONTH is zero-based, hence the +1. The month is padded to two digits but the day is not, so
    // 5 March gives "5.03".
    return "${calendar.get(Calendar.DAY_OF_MONTH)}.${if (calendar.get(Calendar.MONTH) + 1 < 10) "0${calendar.get(Calendar.MONTH) + 1}" else "${calendar.get(Calendar.MONTH) + 1}"}"
}
