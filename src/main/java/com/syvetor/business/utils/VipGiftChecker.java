/*
 * Decides whether a quota-limited feature is allowed on this device from values kept in
 * SharedPrefs: two streak counters, a last date and a JSON list of QuotaRule. checkQuota picks the
 * rule whose suffix matches the device id and counts the days since the stored date. It can
 * rewrite the counters, then passes the rule's two numbers and the counters to isAllowed, which
 * maps each pair in 0..2 × 0..2 to a condition. Missing data, an unmatched rule, a failed date or
 * any exception all give false.
 */
package com.syvetor.business.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.net.RequestParams;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;
import java.util.List;

import unnamed.QuotaRule;

public class VipGiftChecker {

    /**
     * When writeBackIfEligible is true, the counters are updated and saved before the check. Two
     * calls on the same day therefore raise deviceStreak twice, because the second call finds
     * purchaseStreak already equal to the new value.
     */
    public static boolean checkQuota(boolean writeBackIfEligible) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppUtils2.getContext());
        // -1 marks an absent counter for both streaks and is tested below.
        int purchaseStreak = prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        int deviceStreak = prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        String lastDate = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String rulesJson = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");

        LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + purchaseStreak + StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceStreak + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastDate);
        LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + rulesJson);

        // If any of the four stored values is absent, the data was never written and the method
        // returns false.
        if (TextUtils.isEmpty(lastDate) || purchaseStreak == -1 || deviceStreak == -1 || TextUtils.isEmpty(rulesJson)) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }

        try {
            // Malformed JSON throws and lands in the catch below, which returns false.
            List<QuotaRule> rules = JSON.parseArray(rulesJson, QuotaRule.class);
            if (rules == null) {
                LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }

            // An empty id returns false, and a non-empty id guarantees that the substring below
            // has at least one character.
            String deviceId = RequestParams.resolveDeviceId(AppUtils2.getContext());
            if (TextUtils.isEmpty(deviceId)) {
                LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
            // Rules are matched by the last character of the device id
            String tail = deviceId.substring(deviceId.length() - 1);

            // Both stay null until a rule matches. The break means the first rule with a matching
            // suffix wins and any later duplicates are ignored.
            Integer decMaxRaw = null;
            Integer decGtRaw = null;
            for (QuotaRule rule : rules) {
                if (tail.equals(rule.suffix)) {
                    decMaxRaw = rule.first;
                    decGtRaw = rule.second;
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + rule.suffix + StringDecoder.decode(new byte[]{}, new byte[]{}) + decMaxRaw + StringDecoder.decode(new byte[]{}, new byte[]{}) + decGtRaw);
                    break;
                }
            }

            // Also catches a matched rule whose first or second field is null.
            if (decMaxRaw == null || decGtRaw == null) {
                return false;
            }

            String today = DateUtils.toDateString(new Date());
            int daysSinceLast = DateUtils.daysBetween(today, lastDate);
            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + today + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastDate + StringDecoder.decode(new byte[]{}, new byte[]{}) + daysSinceLast);

            // -1 from daysBetween is treated as failure.
            if (daysSinceLast == -1) {
                LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }

            if (writeBackIfEligible) {
                // Example: daysSinceLast 0 gives 1. If purchaseStreak is already 1, deviceStreak
                // goes from 2 to 3. Otherwise deviceStreak resets to 1 and the stored purchase
                // value becomes 1.
                int newPurchaseStreak = daysSinceLast + 1;
                if (purchaseStreak == newPurchaseStreak) {
                    deviceStreak++;
                } else {
                    deviceStreak = 1;
                    prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), newPurchaseStreak);
                }
                prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceStreak);
                prefs.save();
                LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceStreak + StringDecoder.decode(new byte[]{}, new byte[]{}) + newPurchaseStreak);
                // Updates the local copy so isAllowed sees the value just saved; deviceStreak was
                // already changed in place.
                purchaseStreak = newPurchaseStreak;
            }

            boolean allowed = isAllowed(decMaxRaw, decGtRaw, purchaseStreak, deviceStreak);

            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + allowed);
            return allowed;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * decMaxRaw picks the purchaseStreak test (0 means >1, 1 means ==1, 2 means any value), and
     * decGtRaw picks the same kind of test on deviceStreak; both tests must hold. Example: (1, 0)
     * with purchaseStreak 1 and deviceStreak 3 returns true, and (2, 2) always returns true.
     */
    public static boolean isAllowed(int decMaxRaw, int decGtRaw, int purchaseStreak, int deviceStreak) {
        if (decMaxRaw == 0 && decGtRaw == 0) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return purchaseStreak > 1 && deviceStreak > 1;
        }
        if (decMaxRaw == 0 && decGtRaw == 1) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return purchaseStreak > 1 && deviceStreak == 1;
        }
        if (decMaxRaw == 0 && decGtRaw == 2) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return purchaseStreak > 1;
        }
        if (decMaxRaw == 1 && decGtRaw == 0) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return purchaseStreak == 1 && deviceStreak > 1;
        }
        if (decMaxRaw == 1 && decGtRaw == 1) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return purchaseStreak == 1 && deviceStreak == 1;
        }
        if (decMaxRaw == 1 && decGtRaw == 2) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return purchaseStreak == 1;
        }
        if (decMaxRaw == 2 && decGtRaw == 0) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return deviceStreak > 1;
        }
        if (decMaxRaw == 2 && decGtRaw == 1) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return deviceStreak == 1;
        }
        if (decMaxRaw == 2 && decGtRaw == 2) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        // Reached for any pair with a value outside 0..2, including negative values.
        return false;
    }

}
