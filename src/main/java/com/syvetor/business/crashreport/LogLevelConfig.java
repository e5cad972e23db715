/*
 * Holds CrashLog's minimum log level and two fixed flags. The constructor runs applyLevel once; it
 * compares a decoded string with six decoded strings and sets the threshold to the matching
 * android.util.Log level. If none match, level stays 0x64 (100), which is above every Log
 * constant, so isLevelEnabled is false for all standard levels.
 */
package com.syvetor.business.crashreport;

import android.util.Log;

import com.syvetor.vipgift.StringDecoder;

/**
 *
 * 日志配置
 */
class LogLevelConfig {
	// 日志级别
	private final int maxLevel = 0x64; // 最大日志级别

	private int level = 0x64; // 不低于此等级的日志才打印


	/**
	 * isVerbose and isDebuggable return these constants unchanged; neither depends on level.
	 */
	private final boolean verbose = false;
	
	private final boolean debuggable = true;
	
	/**
	 * 日志是否可打印
	 * 
	 * @param logLevel
	 *            需要打印的日志级别
	 * @return 可打印返回true，否则返回false
	 */
	final boolean isLevelEnabled(int logLevel) {
		// For example, with level at Log.WARN (5), ERROR (6) passes and DEBUG (3) fails.
		return logLevel >= level;
	}
	
	// 初始化日志配置
	LogLevelConfig() {
			this.applyLevel();
	}
	
	// 根据预设值修改日志级别
	private synchronized void applyLevel() {
		String propLevel = StringDecoder.decode(new byte[]{}, new byte[]{});
		if (propLevel != null) {
			if (propLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				level = Log.ASSERT;
			} else if (propLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				level = Log.ERROR;
			} else if (propLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				level = Log.WARN;
			} else if (propLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				level = Log.INFO;
			} else if (propLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				level = Log.DEBUG;
			} else if (propLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				level = Log.VERBOSE;
			}
		}
		
	}

	final boolean isVerbose() {
		return verbose;
	}

	final boolean isDebuggable() {
		return debuggable;
	}
}
