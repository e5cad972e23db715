/*
 * Stand-in for an inner class of the Baidu Mobads SDK, under the obfuscated name the app's code casts to: the
 * splash ad's internal ad object.
 */
package com.baidu.mobads.sdk.internal;

public class dn {
}
