/*
 * Prefix-tagged logger that writes to Android logcat or, after configure, to logback through
 * slf4j. A static threshold in level decides which calls pass, and each instance must also hold an
 * active LogTarget, taken from the "Common" entry when create runs. Messages become "[prefix]
 * text" and go to the file logger when useLogger is set, otherwise to android.util.Log under
 * logTag. configure stores the directories and builds, once, a rolling debug log and a rolling
 * event log, each behind an async appender. decrypt turns hex-encoded tags back into text.
 */
package com.welvelix.common;

import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;

import android.util.Log;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public final class ThLog {

    /**
     * The key bytes come from this hex string via hexToBytes. Its 14 hex digits give a 7-byte key,
     * which decrypt repeats over the input.
     */
    private static final String xorKey = new String(hexToBytes("676F6F645F6776"));

    //配置项
    public static volatile boolean enabled = false;
    /**
     * When true, the log methods call fileLogger instead of android.util.Log; configure sets it.
     */
    public static volatile boolean useLogger = false;
    private static volatile boolean initPending = false;
    private static LogSink sink = null;

    public static String logTag = "ThLog";
    private static String eventTag = "ThEvent";

    /**
     * Compared with thresholds 5 (error), 4 (warn), 3 (info) and 2 (debug); a call passes only
     * when level is at or below its threshold. The default, Log.ERROR, is 6, so every call is
     * dropped until the level is lowered.
     */
    public static volatile int level = Log.ERROR;

    private static volatile boolean initialized = false;
    private static String logDir = null;
    private static String eventDir = null;

    /**
     * When false, getLogger returns null for a class with no registered tag instead of throwing.
     */
    private static boolean throwOnMissingTag = false;
    /**
     * Named log targets; create reads only the "Common" entry, which registerCommon puts there.
     */
    private static Map<String, LogTarget> loggers = new HashMap<>(3);
    private static Map<Class<?>, String> classTags = new HashMap<>();

    public interface LogSink {

    }

    public org.slf4j.Logger fileLogger = null;
    private org.slf4j.Logger eventLogger = null;
    private ThLog.LogTarget holder;
    private String tagPrefix;

    /**
     * Both slf4j loggers are looked up by the tag names current at construction, so a later
     * setLogTag does not change this instance's fileLogger.
     */
    private ThLog(LogTarget holder, String tagPrefix) {
        this.holder = holder;
        this.tagPrefix = tagPrefix;
        this.fileLogger = org.slf4j.LoggerFactory.getLogger(logTag);
        this.eventLogger = org.slf4j.LoggerFactory.getLogger(eventTag);
    }

    static final class LogTarget {
        volatile boolean active = false;

        public LogTarget() {
            active = true;
        }
    }

    /**
     * Stores the directories, routes output to slf4j and builds the appenders. initLoggers does
     * its work only on the first call, so calling again with other directories updates these
     * fields but not the files already in use.
     */
    public static synchronized void configure(String logDir, String eventDir) {
        ThLog.logDir = logDir;
        ThLog.eventDir = eventDir;
        useLogger = true;
        initPending = false;
        if (useLogger || initPending) {
            initLoggers();
        }
    }

    public static synchronized void setLogTag(String logTag) {
        ThLog.logTag = logTag;
    }

    /**
     * Hex-decodes the input, XORs each byte with the key byte at the same index modulo the key
     * length, and reads the result as UTF-8. With the 7-byte key, input byte 9 is XORed with key
     * byte 2.
     */
    public static String decrypt(String origin) {
        byte[] xorKeyBytes = xorKey.getBytes();
        return new String(xor(hexToBytes(origin), xorKeyBytes), Charset.forName("UTF-8"));
    }

    private static byte[] xor(byte[] content, byte[] key) {
        byte[] bytes = new byte[content.length];
        for (int i = 0; i < content.length; i++) {
            bytes[i] = (byte) (content[i] ^ key[i % key.length]);
        }
        return bytes;
    }

    /**
     * Turns each pair of hex digits into one byte: "FF" gives the Integer 255, whose byteValue is
     * -1. An odd trailing digit is ignored ("0A1" yields the single byte 0x0A), and a pair that
     * fails to parse is printed and left as 0.
     */
    private static byte[] hexToBytes(String hex) {
        int bytesSize = hex.length() / 2;
        byte[] bytes = new byte[bytesSize];
        for (int i = 0; i < bytesSize; i++) {
            try {
                String at = hex.substring(i * 2, i * 2 + 2);
                bytes[i] = Integer.valueOf(at, 16).byteValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * Runs its body once per process, guarded by initialized. It resets the logback context, which
     * removes any prior configuration. It then wires the logger named logTag to logcat plus an
     * async rolling file appender, and the logger named eventTag to its own async rolling file
     * appender.
     */
    private static synchronized void initLoggers() {
        if (!initialized) {
            String logDir = ThLog.logDir;
            String eventDir = ThLog.eventDir;
            ch.qos.logback.classic.LoggerContext loggerContext = (ch.qos.logback.classic.LoggerContext) org.slf4j.LoggerFactory.getILoggerFactory();
            if (loggerContext != null) {
                loggerContext.reset();
                // 第一步. 创建FileAppender
                ch.qos.logback.core.rolling.RollingFileAppender fileAppender = new ch.qos.logback.core.rolling.RollingFileAppender<>();
                fileAppender.setAppend(true);
                fileAppender.setContext(loggerContext);
                fileAppender.setFile(logDir + "/debug_log.txt");
                // 第二步. 创建自定义的RollingPolicy
                com.welvelix.common.list.ObjectList maxFileSize = new com.welvelix.common.list.ObjectList<>();
                maxFileSize.setMaxFileSize("5mb");
                ch.qos.logback.core.rolling.TimeBasedRollingPolicy rollingPolicy = new ch.qos.logback.core.rolling.TimeBasedRollingPolicy<>();
                // %d{yyyy-MM} rolls the file monthly and %i numbers the size-triggered parts
                // within a month, each zipped; setMaxHistory(12) then keeps twelve such periods.
                rollingPolicy.setFileNamePattern(logDir + "/" + "log.%d{yyyy-MM}.%i.zip");
                rollingPolicy.setTimeBasedFileNamingAndTriggeringPolicy(maxFileSize);
                rollingPolicy.setMaxHistory(12);
                rollingPolicy.setParent(fileAppender);
                rollingPolicy.setContext(loggerContext);
                rollingPolicy.start();
                fileAppender.setRollingPolicy(rollingPolicy);
                // 第三步. 创建LogEncoder
                ch.qos.logback.classic.encoder.PatternLayoutEncoder encoder = new ch.qos.logback.classic.encoder.PatternLayoutEncoder();
                encoder.setPattern("%d{yyyy-MM-dd HH:mm:ss} [%level],%msg%n");
                encoder.setContext(loggerContext);
                encoder.start();
                fileAppender.setEncoder(encoder);
                fileAppender.start();
                // 第四步. 创建AsyncAppender
                ch.qos.logback.classic.AsyncAppender asyncAppender = new ch.qos.logback.classic.AsyncAppender();
                // Threshold 0 turns off logback's dropping of lower-level events when the
                // 1024-slot queue is nearly full, so callers wait instead of losing lines.
                asyncAppender.setDiscardingThreshold(0);
                asyncAppender.setQueueSize(1024);
                asyncAppender.addAppender(fileAppender);
                asyncAppender.start();
                // 第五步. 创建使用简单格式的Appender
                ch.qos.logback.classic.encoder.PatternLayoutEncoder simpleLayout = new ch.qos.logback.classic.encoder.PatternLayoutEncoder();
                simpleLayout.setContext(loggerContext);
                simpleLayout.setPattern("[%level], %msg%n");
                simpleLayout.start();
                ch.qos.logback.classic.android.LogcatAppender logcatAppender = new ch.qos.logback.classic.android.LogcatAppender();
                logcatAppender.setContext(loggerContext);
                logcatAppender.setEncoder(simpleLayout);
                logcatAppender.start();
                // 第六步. 创建Logger
                ch.qos.logback.classic.Logger fileLogger = (ch.qos.logback.classic.Logger) org.slf4j.LoggerFactory.getLogger(logTag);
                fileLogger.setLevel(ch.qos.logback.classic.Level.DEBUG);
                fileLogger.addAppender(logcatAppender);
                fileLogger.addAppender(asyncAppender);
                // 同样的,再创建一个event写入的logger
                ch.qos.logback.core.rolling.RollingFileAppender eventAppaender = new ch.qos.logback.core.rolling.RollingFileAppender<>();
                eventAppaender.setAppend(true);
                eventAppaender.setContext(loggerContext);
                eventAppaender.setFile(eventDir + "/event_log.txt");
                SizeAndTimeBasedFNATP eventFileSize = new SizeAndTimeBasedFNATP<>();
                eventFileSize.setMaxFileSize("5mb");
                ch.qos.logback.core.rolling.TimeBasedRollingPolicy eventRollingPolicy = new ch.qos.logback.core.rolling.TimeBasedRollingPolicy<>();
                eventRollingPolicy.setFileNamePattern(eventDir + "/" + "event_log.%d{yyyy-MM}.%i.zip");
                eventRollingPolicy.setTimeBasedFileNamingAndTriggeringPolicy(eventFileSize);
                eventRollingPolicy.setMaxHistory(12);
                eventRollingPolicy.setParent(eventAppaender);
                eventRollingPolicy.setContext(loggerContext);
                eventRollingPolicy.start();
                eventAppaender.setRollingPolicy(eventRollingPolicy);
                ch.qos.logback.classic.encoder.PatternLayoutEncoder eventEncoder = new ch.qos.logback.classic.encoder.PatternLayoutEncoder();
                eventEncoder.setPattern("%d{yyyy-MM-dd HH:mm:ss} %msg%n");
                eventEncoder.setContext(loggerContext);
                eventEncoder.start();
                eventAppaender.setEncoder(eventEncoder);
                eventAppaender.start();
                ch.qos.logback.classic.AsyncAppender eventAsync = new ch.qos.logback.classic.AsyncAppender();
                eventAsync.setDiscardingThreshold(0);
                eventAsync.setQueueSize(1024);
                eventAsync.addAppender(eventAppaender);
                eventAsync.start();
                ch.qos.logback.classic.Logger eventLogger = (ch.qos.logback.classic.Logger) org.slf4j.LoggerFactory.getLogger(eventTag);
                eventLogger.setLevel(ch.qos.logback.classic.Level.DEBUG);
                eventLogger.addAppender(eventAsync);
            }
            // Set even when no logger context was found, so a later configure will not retry.
            initialized = true;
        }
    }

    public static void setLevel(int level) {
        ThLog.level = level;
    }

    /**
     * False when create ran before registerCommon, because holder is then null and stays null for
     * this instance.
     */
    public final boolean isReady() {
        return holder != null && holder.active;
    }

    public final void error(String message) {
        if (level > 5) {
            return;
        }
        if (!isReady()) {
            return;
        }

        logError(nullToEmpty(message));
    }

    public final void errorWithThrowable(String message, Throwable e) {
        if (level > 5) {
            return;
        }
        if (!isReady()) {
            return;
        }

        logError(nullToEmpty(message) + '\n' + Log.getStackTraceString(e));
    }

    public final void errorThrowable(Throwable e) {
        if (level > 5) {
            return;
        }
        if (!isReady()) {
            return;
        }

        logError(Log.getStackTraceString(e));
    }

    public final void warn(String message) {
        if (level > 4) {
            return;
        }
        if (!isReady()) {
            return;
        }

        logWarn(nullToEmpty(message));
    }

    public final void warnThrowable(Throwable e) {
        if (level > 4) {
            return;
        }
        if (!isReady()) {
            return;
        }

        logWarn(Log.getStackTraceString(e));
    }

    public final void info(String message) {
        if (level > 3) {
            return;
        }
        if (!isReady()) {
            return;
        }

        logInfo(nullToEmpty(message));
    }

    public final void debug(String message) {
        if (level > 2) {
            return;
        }
        if (!isReady()) {
            return;
        }

        logDebug(nullToEmpty(message));
    }

    /**
     * Every level method reaches one of these after its checks. Each one chooses the slf4j logger
     * or logcat from useLogger at call time.
     */
    private void logError(String message) {
        String log = format(message);
        if (useLogger) {
            fileLogger.error(format(message));
        } else {
            Log.e(logTag, log);
        }
    }

    private void logWarn(String message) {
        String log = format(message);
        if (useLogger) {
            fileLogger.warn(log);
        } else {
            Log.w(logTag, log);
        }
    }

    private void logInfo(String message) {
        String log = format(message);
        if (useLogger) {
            fileLogger.info(log);
        } else {
            Log.i(logTag, log);
        }
    }

    private void logDebug(String message) {
        String log = format(message);
        if (useLogger) {
            fileLogger.debug(log);
        } else {
            Log.i(logTag, log);
        }
    }

    /**
     * With tagPrefix "Net" and message "hi", this gives "[Net] hi".
     */
    public final String format(String message) {
        return "[" + tagPrefix + "] " + message;
    }

    public static void registerTag(Class<?> clazz, String logTag) {
        classTags.put(clazz, logTag);
    }

    /**
     * Registered tags are kept encoded and are decoded here on every call before a new ThLog is
     * made for them.
     */
    public static ThLog getLogger(Class<?> clazz) {
        if (classTags.get(clazz) == null) {
            if (throwOnMissingTag)
                throw new NullPointerException("You must define the ThLogTag of the class, " + clazz.getName());
            return null;
        }
        String str = decrypt(classTags.get(clazz));
        return create(str);
    }

    /**
     * Level 1 is below every threshold, so all four kinds pass; level 6 in disableLogs is above
     * them all.
     */
    public static void enableAllLogs() {
        ThLog.level = 1;
    }

    public static void disableLogs() {
        ThLog.level = 6;
    }

    /**
     * Must run before any create whose logger should print. Each call puts a fresh active target,
     * so loggers created earlier keep the target they already hold.
     */
    public static void registerCommon() {
        ThLog.loggers.put("Common", new LogTarget());
    }

    public static ThLog create(String prefix) {
        return new ThLog(loggers.get("Common"), prefix);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
