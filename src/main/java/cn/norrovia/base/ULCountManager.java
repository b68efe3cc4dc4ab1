/*
 * Counts events per name and per day in SharedPreferences, with in-memory daily limits that
 * checkOverload tests against today's counts. Each count is stored together with the day it was
 * last posted to, and a count from another day reads as 0.
 */
package cn.norrovia.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Daily counters kept in SharedPreferences. Each counter starts from 0 on a new day.
 */
public class ULCountManager {
    private static final String SP_NAME = "ul_count";
    private static final String DAY_SUFFIX = "_day";

    private static ULCountManager instance;

    /**
     * Limits live only in memory and must be set again in each process; names without a limit are
     * never overloaded.
     */
    private final Map<String, Integer> maxMap = new HashMap<>();

    public static synchronized ULCountManager getInstance() {
        if (instance == null) {
            instance = new ULCountManager();
        }
        return instance;
    }

    /**
     * The daily limit of a counter; 0 is no limit.
     */
    public synchronized void setMax(String name, int max) {
        maxMap.put(name, max);
    }

    /**
     * Adds to today's count and restamps the day, so posting 2 onto a count of 7 from an earlier
     * day stores 2.
     */
    public synchronized void post(String name, int count) {
        getPreferences().edit()
                .putString(name + DAY_SUFFIX, today())
                .putInt(name, getTodayCount(name) + count)
                .apply();
    }

    /**
     * True when any of the counters has reached a limit above 0 today.
     */
    public synchronized boolean checkOverload(List<String> names) {
        for (String name : names) {
            Integer max = maxMap.get(name);
            // With a limit of 3 and 3 posted today this returns true; an empty list returns false.
            if (max != null && max > 0 && getTodayCount(name) >= max) {
                return true;
            }
        }
        return false;
    }

    private int getTodayCount(String name) {
        SharedPreferences preferences = getPreferences();
        return today().equals(preferences.getString(name + DAY_SUFFIX, "")) ? preferences.getInt(name, 0) : 0;
    }

    private static SharedPreferences getPreferences() {
        return ULApplication.getMApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        // Local date, so each calendar day gets its own stamp.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
