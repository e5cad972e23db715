package com.syvetor.business.crashreport;

import android.util.Log;

import com.syvetor.vipgift.StringDecoder;

/**
 * 日志打印工具
 *
 */
public final class CrashLog {
  // 默认tag
  public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
  // 日志级别
  public static final int VERBOSE = Log.VERBOSE;
  public static final int DEBUG = Log.DEBUG;
  public static final int INFO = Log.INFO;
  public static final int WARN = Log.WARN;
  public static final int ERROR = Log.ERROR;
  public static final int ASSERT = Log.ASSERT;

  // 日志配置
  private static LogLevelConfig levelConfig;

  static {
    levelConfig = new LogLevelConfig();
  }

  /**
   * Checks whether a log for the specified tag is loggable at the specified
   * level.
   *
   * @param tag   The tag to check
   * @param level The level to check
   * @return true if this message should be logged
   */
  public static final boolean isLoggable(final String tag, final int level) {
    return Log.isLoggable(tag, level);
  }


  /**
   * 判断是否打印 Verbose 日志
   *
   * @return true 打印，false 不打印
   */
  public static final boolean isVerboseEnabled() {
    return levelConfig.isVerbose();
  }

  /**
   * 判断是否打印 debug 日志
   *
   * @return true 打印，false 不打印
   */
  public static final boolean isDebugEnabled() {
    return levelConfig.isDebuggable();
  }

  /**
   * 根据级别打印日志
   *
   * @param level 打印日志的级别
   * @param tag   日志Tag
   * @param msg   日志msg
   * @return 打印的字节数，-1 未打印
   */
  public static final int logWithLevel(final int level, final String tag, final String msg) {
    if (levelConfig.isLevelEnabled(level)) {
      return Log.println(level, buildTag(tag, null), msg);
    }
    return -1;
  }


  /**
   * @param tr throwable 参数
   * @return tr 的 StackTraceString 数据文本
   */
  public static final String toStackTraceString(Throwable tr) {
    return Log.getStackTraceString(tr);
  }

  /**
   * 打印最详细的日志，涉及到变量的打印
   *
   * @param tag log debug Tag
   * @param msg 需要打印的信息
   */
  public static final void verbose(final String tag, final String msg) {
    if (levelConfig.isLevelEnabled(Log.VERBOSE)) {
      Log.v(buildTag(tag, null), msg);
    }
  }

  /**
   * 打印最详细的日志，涉及到变量的打印
   *
   * @param tag    log debug Tag
   * @param msg    需要打印的信息
   * @param caller 调用者
   */
  public static final void verbose(final String tag, final String msg, final Object caller) {
    if (levelConfig.isLevelEnabled(Log.VERBOSE)) {
      Log.v(buildTag(tag, caller), msg);
    }
  }

  /**
   * 打印最详细的日志，涉及到变量的打印
   *
   * @param tag log debug Tag
   * @param msg 需要打印的信息
   * @param tr  Throwable 参数
   */
  public static final void verbose(final String tag, final String msg, final Throwable tr) {
    if (levelConfig.isLevelEnabled(Log.VERBOSE)) {
      Log.v(buildTag(tag, null), msg, tr);
    }
  }

  /**
   * 打印调试日志
   *
   * @param tag log debug Tag
   * @param msg 需要打印的信息
   */
  public static final void debug(final String tag, final String msg) {
    if (levelConfig.isLevelEnabled(Log.DEBUG)) {
      Log.d(buildTag(tag, null), msg);
    }
  }

  /**
   * 打印调试日志 * @param tag Log
   *
   * @param tag      Tag
   * @param msg      log msg
   * @param throable 需要打印的堆栈参数
   */
  public static final void debug(final String tag, final String msg, final Throwable throable) {
    if (levelConfig.isLevelEnabled(Log.DEBUG)) {
      Log.d(buildTag(tag, null), msg, throable);
    }
  }

  /**
   * 打印调试日志
   *
   * @param tag    log debug Tag
   * @param msg    需要打印的信息
   * @param caller 调用类
   */
  public static final void debug(final String tag, final String msg, final Object caller) {
    if (levelConfig.isLevelEnabled(Log.DEBUG)) {
      Log.d(buildTag(tag, caller), msg);
    }
  }

  /**
   * 打印一般日志（运行日志）
   *
   * @param tag log debug Tag
   * @param msg 需要打印的信息
   */
  public static final void info(final String tag, final String msg) {
    if (levelConfig.isLevelEnabled(Log.INFO)) {
      Log.i(buildTag(tag, null), msg);
    }
  }

  /**
   * 打印一般日志（运行日志）
   *
   * @param tag    log debug Tag
   * @param msg    需要打印的信息
   * @param caller 调用类
   */
  public static final void info(final String tag, final String msg, final Object caller) {
    if (levelConfig.isLevelEnabled(Log.INFO)) {
      Log.i(buildTag(tag, caller), msg);
    }
  }


  /**
   * 打印一般日志（运行日志）
   *
   * @param tag log debug Tag
   * @param msg 需要打印的信息
   * @param tr  Throwable 参数
   */
  public static final void info(final String tag, final String msg, final Throwable tr) {
    if (levelConfig.isLevelEnabled(Log.INFO)) {
      Log.i(buildTag(tag, null), msg, tr);
    }
  }

  /**
   * 打印警告性信息
   *
   * @param tag log debug Tag
   * @param msg 需要打印的信息
   */
  public static final void warn(final String tag, final String msg) {
    if (levelConfig.isLevelEnabled(Log.WARN)) {
      Log.w(buildTag(tag, null), msg);
    }
  }


  /**
   * 打印警告性信息
   *
   * @param tag    log debug Tag
   * @param msg    需要打印的信息
   * @param caller 调用类
   */
  public static final void warn(final String tag, final String msg, final Object caller) {
    if (levelConfig.isLevelEnabled(Log.WARN)) {
      Log.w(buildTag(tag, caller), msg);
    }
  }


  /**
   * 打印警告性信息
   *
   * @param tag          log debug Tag
   * @param msg          需要打印的信息
   * @param throwable 需要打印的堆栈信息
   */
  public static final void warn(final String tag, final String msg, final Throwable throwable) {
    if (levelConfig.isLevelEnabled(Log.WARN)) {
      Log.w(buildTag(tag, null), msg, throwable);
    }
  }

  /**
   * 打印错误类信息
   *
   * @param tag log debug Tag
   * @param msg 需要打印的信息
   */
  public static final void error(final String tag, final String msg) {
    if (levelConfig.isLevelEnabled(Log.ERROR)) {
      Log.e(buildTag(tag, null), msg);
    }
  }


  /**
   * 打印错误信息
   *
   * @param tag    log debug Tag
   * @param msg    需要打印的消息
   * @param caller 调用由
   */
  public static final void error(final String tag, final String msg, final Object caller) {
    if (levelConfig.isLevelEnabled(Log.ERROR)) {
      Log.e(buildTag(tag, caller), msg);
    }
  }

  /**
   * 打印错误类信息
   *
   * @param tag log debug Tag
   * @param msg 需要打印的信息
   * @param tr  控制台错误信息
   */
  public static final void error(final String tag, final String msg, final Throwable tr) {
    if (levelConfig.isLevelEnabled(Log.ERROR)) {
      Log.e(buildTag(tag, null), msg, tr);
    }
  }

  /**
   * 拼装日志 TAG
   *
   * @param tag 日志Tag
   * @param caller 调用由
   * @return 拼装之后的的 TAG
   */
  private static final String buildTag(final String tag, final Object caller) {
    String callerClassName = StringDecoder.decode(new byte[]{}, new byte[]{});
    try {
      if (caller != null) {
        callerClassName = callerClassName + caller.getClass().getName();
        callerClassName = callerClassName + StringDecoder.decode(new byte[]{}, new byte[]{});
        callerClassName = callerClassName + new Exception().getStackTrace()[2].getMethodName();
        callerClassName = callerClassName + StringDecoder.decode(new byte[]{}, new byte[]{});
      }
      final String methodName = callerClassName + tag;
      return methodName;
    } catch (Exception e) {
      // ignore
    }
    return callerClassName;
  }

}
