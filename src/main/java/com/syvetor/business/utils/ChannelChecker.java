/*
 * Answers yes/no questions about how the app was distributed and built, by comparing the install
 * channel from ChannelUtil.getChannel, the build name in PrefKeys.configNameNN and, in some
 * checks, the channel on the current account from ServiceRouter against decoded string constants.
 * The checks keep no state of their own except the constants decoded at class load.
 * isBlockedChannel joins the fixed list and the five lettered groups into one verdict.
 * isGiftEligible, isPremiumActive and isVipActive also depend on flags read from AppPreferences.
 * Several checks write a log entry whenever they match.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import com.syvetor.vipgift.StringDecoder;
import unnamed.ServiceRouter;
import unnamed.ChannelUtil;
import unnamed.PrefKeys;

/**
 * Every member is static, so callers use the class directly and the constants below are decoded
 * once per process.
 */
public class ChannelChecker {

    /**
     * Decoded once when the class loads, then shared by isExpectedChannel, buildInfoList,
     * isTrustedChannel, isWhitelistedChannel and isVipActive. Every one of those compares it
     * exactly and case-sensitively.
     */
    public static final String expectedChannel = StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * Filled only by the static block below and read only through contains in isBlockedChannel.
     */
    private static final List<String> blockedChannels = new ArrayList<>();

    static {
        // Twelve entries are added. contains compares with equals, so a repeated entry changes
        // nothing and order does not matter.
        blockedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        blockedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        blockedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        blockedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        blockedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        blockedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        blockedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        blockedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        blockedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        blockedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        blockedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        blockedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    /**
     * Calling equals on the fetched channel means a null channel would throw NullPointerException
     * rather than return false.
     */
    public static boolean isExpectedChannel(Context context) {
        return ChannelUtil.getChannel(context).equals(expectedChannel);
    }

    /**
     * The checks run in a fixed order, the list first and then A, B, C, E and D, and the first hit
     * returns true. Later checks, and any log lines they write, are skipped. Because C also logs
     * when it misses, it writes an entry on every call that reaches it.
     */
    public static boolean isBlockedChannel(Context context) {
        // contains uses equals, so a null channel here gives false and falls through to the
        // lettered checks.
        if (blockedChannels.contains(ChannelUtil.getChannel(context))) {
            return true;
        }
        if (isRestrictedChannelA(context)) {
            return true;
        }
        if (isRestrictedChannelB(context)) {
            return true;
        }
        if (isRestrictedChannelC(context)) {
            return true;
        }
        if (isRestrictedChannelE(context)) {
            return true;
        }
        if (isRestrictedChannelD(context)) {
            return true;
        }
        return false;
    }

    /**
     * A channel matches if it equals any one of eight decoded constants. The channel is read once,
     * so all eight comparisons see the same value.
     */
    public static boolean isRestrictedChannelA(Context context) {
        String channel = ChannelUtil.getChannel(context);
        if (channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
        ) {
            // The log message is a decoded prefix joined to the channel, so the entry shows which
            // channel matched.
            LogUtils.log(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + channel);
            return true;
        }
        return false;
    }

    /**
     * Has the same shape as group A with its own eight constants. isGiftEligible calls it directly
     * as well as through isBlockedChannel, so one channel can trigger this log from both callers.
     */
    public static boolean isRestrictedChannelB(Context context) {
        String channel = ChannelUtil.getChannel(context);
        if (channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
        ) {
            LogUtils.log(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + channel);
            return true;
        }
        return false;
    }


    /**
     * The constant is the receiver of equals, so a null channel gives false instead of throwing.
     */
    public static boolean isSpecificChannel(Context context) {
        String channel = ChannelUtil.getChannel(context);
        return StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel);
    }

    /**
     * Eight constants, like the other groups. Unlike them, it logs on both outcomes, so every call
     * leaves a log entry.
     */
    public static boolean isRestrictedChannelC(Context context) {
        String channel = ChannelUtil.getChannel(context);

        if (channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            LogUtils.log(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + channel);
            return true;
        }
        // This miss path logs too. Each isBlockedChannel call that gets past groups A and B
        // therefore writes an entry here.
        LogUtils.log(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + channel);
        return false;
    }

    /**
     * Checked last by isBlockedChannel, after group E, so it only runs when every earlier check
     * has missed.
     */
    public static boolean isRestrictedChannelD(Context context) {
        String channel = ChannelUtil.getChannel(context);
        if (channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            LogUtils.log(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + channel);
            return true;
        }
        return false;
    }

    /**
     * Has the same shape as groups A, B and D. isBlockedChannel checks it before D, so a channel
     * listed in both groups produces only this group's log entry.
     */
    public static boolean isRestrictedChannelE(Context context) {
        String channel = ChannelUtil.getChannel(context);
        if (channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || channel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            LogUtils.log(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + channel);
            return true;
        }
        return false;
    }

    /**
     * Maps the build name to one of seven decoded results by testing in order; the first equal
     * constant wins. A build name that matches none, or is null, gets the decoded default at the
     * end.
     */
    public static String resolveTypeName(Context context) {
        String channel = PrefKeys.configNameNN;
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        // The fallback result. buildInfoList always gets a string from this method.
        return StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    /**
     * Walks the same seven-way, first-match-wins chain over the build name as resolveTypeName,
     * with its own result strings, and takes no Context.
     */
    public static String resolveTypeLabel() {
        String channel = PrefKeys.configNameNN;
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        return StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    /**
     * isPendingFirstRun is read exactly once into p, and both the log line and the result use that
     * value. The other three checks run once for the log and again for the result.
     */
    public static boolean isGiftEligible(Context context) {
        boolean p = AppPreferences.getInstance().isPendingFirstRun();
        // Builds the message from all four inputs before the decision, so the log always shows
        // every factor even when the return below stops early.
        LogUtils.log(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + isBrandSupported() + StringDecoder.decode(new byte[] {}, new byte[] {}) + p + StringDecoder.decode(new byte[] {}, new byte[] {}) + isRestrictedChannelB(context)  + StringDecoder.decode(new byte[] {}, new byte[] {}) + isManufacturerMatch());

        // Is true only if all four hold. The && stops at the first false, so for example an
        // unsupported brand skips the channel check and its logging here.
        return  isBrandSupported() && p && isRestrictedChannelB(context) && isManufacturerMatch();
    }

    /**
     * consumeOneTimeFlag is called before isVersionSupported. Whatever that call does therefore
     * happens on every invocation, even when the version check fails.
     */
    public static boolean isPremiumActive() {
        boolean f = AppPreferences.getInstance().consumeOneTimeFlag();
        return isVersionSupported() && f;
    }

    /**
     * Is true when the build name equals one of six decoded constants. A null build name gives
     * false, since each constant is the receiver of equals.
     */
    public static boolean isBrandSupported() {
        String channel = PrefKeys.configNameNN;
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return true;
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return true;
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return true;
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return true;
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return true;
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return true;
        }
        return false;
    }

    /**
     * The first test accepts a whole family of build names by prefix; the other four need exact
     * equality. If configNameNN were null, startsWith would throw before any equals is reached.
     */
    public static boolean isVersionSupported() {
        String channel = PrefKeys.configNameNN;
        if (channel.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            return true;
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return true;
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return true;
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return true;
        }
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            return true;
        }
        return false;
    }

    /**
     * Build.MANUFACTURER is compared exactly and case-sensitively, so the same maker reported with
     * different capitalisation does not match.
     */
    public static boolean isManufacturerMatch() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}).equals(Build.MANUFACTURER);
    }

    /**
     * Returns a new two-element list on each call: the type name for the application context, then
     * the expected channel.
     */
    public static List<String> buildInfoList() {
        List<String> list = new ArrayList<>();
        list.add(resolveTypeName(AppUtils2.getApplication()));
        list.add(expectedChannel);
        return list;
    }

    /**
     * The build name decides whether anything else matters. Only when it equals one decoded
     * constant does the answer come from needsOnboarding; every other build name, null included,
     * gives true.
     */
    public static boolean isSubscriptionValid() {
        String channel = PrefKeys.configNameNN;
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
            if (AppPreferences.getInstance().needsOnboarding()) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Both channels must agree with a constant, the installed one and the one on the account. A
     * mismatch on either side falls through to the next pair.
     */
    public static boolean isTrustedChannel(Context context) {
        String channel = ChannelUtil.getChannel(context);
        // Fetched before any comparison, so the account service is asked on every call, even when
        // the build name rules out the later checks.
        String result = ServiceRouter.getInstance().getAccountService().getAccountInfo().getChannel();
        String expected = ChannelChecker.expectedChannel;

        // The main expected channel is accepted for any build name, but only if the account
        // reports the same channel as the install.
        if (expected.equals(channel) && expected.equals(result)) {

            LogUtils.log(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
            return true;
        }

        // The five extra pairs below apply only to these two build names. For any other build, the
        // only way to get true is the expected-channel match above.
        if (PrefKeys.configNameNN.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || PrefKeys.configNameNN.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(result)) {
                LogUtils.log(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
                return true;
            }
            if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(result)) {
                LogUtils.log(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
                return true;
            }
            if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(result)) {
                LogUtils.log(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
                return true;
            }
            if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(result)) {
                LogUtils.log(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
                return true;
            }
            if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(result)) {
                LogUtils.log(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
                return true;
            }
            // None of the five pairs matched for one of the two special builds.
            return false;
        }
        return false;
    }

    /**
     * Has the same structure as isTrustedChannel but looks only at the installed channel and never
     * asks the account service.
     */
    public static boolean isWhitelistedChannel(Context context) {
        String channel = ChannelUtil.getChannel(context);
        if (expectedChannel.equals(channel)) {
            return true;
        }

        // Five further install channels are accepted, but only for these two build names. For
        // example, a build whose name is neither one gets true only from the expectedChannel test
        // above.
        if (PrefKeys.configNameNN.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || PrefKeys.configNameNN.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
                return true;
            }
            if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
                return true;
            }
            if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
                return true;
            }
            if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
                return true;
            }
            if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Works as a deny list. For the two special build names, each of five install/account pairs
     * gives false; anything else, including every other build name, gives true.
     */
    public static boolean isNotRestrictedChannel(Context context) {
        String channel = ChannelUtil.getChannel(context);
        // Read up front, like in isTrustedChannel, so the account service is called even for
        // builds that skip every pair check.
        String result = ServiceRouter.getInstance().getAccountService().getAccountInfo().getChannel();
        if (PrefKeys.configNameNN.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || PrefKeys.configNameNN.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {

            // Both sides must match for a pair to deny. If only the installed channel matches and
            // the account reports something else, the method still returns true.
            if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(result)) {
                return false;
            }

            if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(result)) {
                return false;
            }

            if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(result)) {
                return false;
            }

            if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(result)) {
                return false;
            }

            if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channel) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(result)) {
                return false;
            }
        }
        // Reached when the build name is not one of the two special ones or no pair matched.
        return true;
    }

    /**
     * A prefix test on the build name. If configNameNN were null, startsWith would throw
     * NullPointerException.
     */
    public static boolean hasVersionPrefix() {
        return PrefKeys.configNameNN.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    /**
     * Everything is gated on isPendingFirstRun; when it is false the result is false, whatever the
     * build or channel.
     */
    public static boolean isVipActive() {
        if (AppPreferences.getInstance().isPendingFirstRun()) {
            // The prefixes are tried in order and only the first one that matches picks a branch.
            // A build name matching two prefixes is judged by the earlier branch alone.
            if (PrefKeys.configNameNN.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                return true;
            } else if (PrefKeys.configNameNN.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                // The channel is read from the application context on each comparison, not from a
                // caller's Context.
                if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(ChannelUtil.getChannel(AppUtils2.getApplication()))) {
                    return true;
                }
                // Only this branch also accepts the main expected channel as well as its own
                // decoded one.
                if (expectedChannel.equals(ChannelUtil.getChannel(AppUtils2.getApplication()))) {
                    return true;
                }
                return false;
            } else if (PrefKeys.configNameNN.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                // Here exactly one install channel is accepted for builds with this prefix.
                if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(ChannelUtil.getChannel(AppUtils2.getApplication()))) {
                    return true;
                }
                return false;
            } else if (PrefKeys.configNameNN.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}))) {

                // This branch likewise accepts a single install channel for its prefix.
                if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(ChannelUtil.getChannel(AppUtils2.getApplication()))) {
                    return true;
                }
                return false;
            } else if (PrefKeys.configNameNN.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                // This is the last prefix branch. A build name matching none of the five prefixes
                // falls out of the chain to false.
                if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(ChannelUtil.getChannel(AppUtils2.getApplication()))) {
                    return true;
                }
                return false;
            }
        }
        // Reached when the first-run flag is false or no prefix matched; a prefix branch whose
        // channel fails returns false on its own.
        return false;
    }
}
