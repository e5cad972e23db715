package com.ibalife.ibaboss.utils.date;

/**
 * Stand-in for the Week enum of the com.ibalife date utilities (not served by any registry):
 * the days of the week that DateUtils.getWeekday returns.
 */
public enum Week {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
