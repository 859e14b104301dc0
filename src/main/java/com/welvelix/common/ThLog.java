package com.welvelix.common;

import a.a.a.b.h.f;

import android.util.Log;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Logger wrapper whose static settings are shared by every instance; each instance only adds a
 * bracketed prefix to its messages.
 */
public final class ThLog {

    /**
     * Key for decrypt(), built from hex at class load so it exists before any static logger field
     * that calls decrypt().
     */
    private static final String xorKey = new String(hexToBytes("676F6F645F6776"));

    //配置项
    public static volatile boolean enabled = false;
    public static volatile boolean useLogger = false;
    private static volatile boolean initPending = false;
    private static LogSink sink = null;

    public static String logTag = "ThLog";
    private static String eventTag = "ThEvent";

    /**
     * Threshold compared against fixed numbers in the log methods: error needs level at most 5,
     * warn 4, info 3, debug 2; 6 silences everything and 1 allows everything.
     */
    public static volatile int level = Log.ERROR;

    private static volatile boolean initialized = false;
    private static String logDir = null;
    private static String eventDir = null;

    private static boolean throwOnMissingTag = false;
    /**
     * Keyed by name; create() looks up "Common", so loggers made before registerCommon() get a
     * null holder and never log.
     */
    private static Map<String, LogTarget> loggers = new HashMap<>(3);
    private static Map<Class<?>, String> classTags = new HashMap<>();

    public interface LogSink {

    }

    public org.b.b_2 fileLogger = null;
    private org.b.b_2 eventLogger = null;
    private ThLog.LogTarget holder;
    private String tagPrefix;

    /**
     * Both underlying loggers are looked up by tag at construction, so a later setLogTag() does
     * not affect instances already created.
     */
    private ThLog(LogTarget holder, String tagPrefix) {
        this.holder = holder;
        this.tagPrefix = tagPrefix;
        this.fileLogger = org.b.c_2.a(logTag);
        this.eventLogger = org.b.c_2.a(eventTag);
    }

    static final class LogTarget {
        volatile boolean active = false;

        public LogTarget() {
            active = true;
        }
    }

    /**
     * Sets useLogger to true before the check, so the loggers are always initialised here; log
     * methods switch to the file loggers as soon as useLogger is set.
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
     * Input must be hex; each decoded byte is XORed with the key bytes repeating cyclically, then
     * the result is read as UTF-8.
     */
    public static String decrypt(String origin) {
        byte[] xorKeyBytes = xorKey.getBytes();
        return new String(xor(hexToBytes(origin), xorKeyBytes), Charset.forName("UTF-8"));
    }

    private static byte[] xor(byte[] content, byte[] key) {
        byte[] bytes = new byte[content.length];
        for (int i = 0; i < content.length; i++) {
            // The index wraps with a modulo, so content longer than the key reuses the key from
            // its first byte; an empty key would divide by zero.
            bytes[i] = (byte) (content[i] ^ key[i % key.length]);
        }
        return bytes;
    }

    /**
     * An odd trailing hex digit is dropped; a bad pair prints a stack trace and leaves that byte
     * as 0 instead of failing.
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
     * Runs at most once: initialized is set even when no logger context is available, so a missing
     * context is never retried.
     */
    private static synchronized void initLoggers() {
        if (!initialized) {
            String logDir = ThLog.logDir;
            String eventDir = ThLog.eventDir;
            a.a.a.a.d_2 loggerContext = (a.a.a.a.d_2) org.b.c_2.a();
            if (loggerContext != null) {
                loggerContext.a();
                // 第一步. 创建FileAppender
                a.a.a.b.h.b_2 fileAppender = new a.a.a.b.h.b_2<>();
                fileAppender.g();
                fileAppender.a(loggerContext);
                fileAppender.a(logDir + "/debug_log.txt");
                // 第二步. 创建自定义的RollingPolicy
                com.welvelix.common.list.ObjectList maxFileSize = new com.welvelix.common.list.ObjectList<>();
                maxFileSize.a("5mb");
                a.a.a.b.h.i rollingPolicy = new a.a.a.b.h.i<>();
                // Archives are named by month plus an index, so one month can produce several
                // archives once the size limit is reached.
                rollingPolicy.a(logDir + "/" + "log.%d{yyyy-MM}.%i.zip");
                rollingPolicy.i = maxFileSize;
                // Same value for the event policy below; keep the two in step if the retention
                // setting changes.
                rollingPolicy.h_3 = 12;
                rollingPolicy.d = fileAppender;
                rollingPolicy.a(loggerContext);
                rollingPolicy.c();
                fileAppender.a(rollingPolicy);
                // 第三步. 创建LogEncoder
                a.a.a.a.b.a_2 encoder = new a.a.a.a.b.a_2();
                encoder.d = "%d{yyyy-MM-dd HH:mm:ss} [%level],%msg%n";
                encoder.a(loggerContext);
                encoder.c();
                fileAppender.a(encoder);
                // The appender is started only after its rolling policy and encoder are attached,
                // which is why the steps run in this order.
                fileAppender.c();
                // 第四步. 创建AsyncAppender
                a.a.a.a.a_2 asyncAppender = new a.a.a.a.a_2();
                // Same values as the event appender below; the queue holds up to 1024 entries.
                asyncAppender.f = 0;
                asyncAppender.d = 1024;
                asyncAppender.a(fileAppender);
                asyncAppender.c();
                // 第五步. 创建使用简单格式的Appender
                a.a.a.a.b.a_2 simpleLayout = new a.a.a.a.b.a_2();
                simpleLayout.a(loggerContext);
                simpleLayout.d = "[%level], %msg%n";
                simpleLayout.c();
                a.a.a.a.a.a_2 filter = new a.a.a.a.a.a_2();
                filter.a(loggerContext);
                filter.a = simpleLayout;
                filter.c();
                // 第六步. 创建Logger
                a.a.a.a.c_2 fileLogger = (a.a.a.a.c_2) org.b.c_2.a(logTag);
                fileLogger.a(a.a.a.a.b_2.e);
                fileLogger.a(filter);
                fileLogger.a(asyncAppender);
                // 同样的,再创建一个event写入的logger
                a.a.a.b.h.b_2 eventAppaender = new a.a.a.b.h.b_2<>();
                eventAppaender.g();
                eventAppaender.a(loggerContext);
                eventAppaender.a(eventDir + "/event_log.txt");
                f eventFileSize = new f<>();
                eventFileSize.a("5mb");
                a.a.a.b.h.i eventRollingPolicy = new a.a.a.b.h.i<>();
                eventRollingPolicy.a(eventDir + "/" + "event_log.%d{yyyy-MM}.%i.zip");
                eventRollingPolicy.i = eventFileSize;
                eventRollingPolicy.h_3 = 12;
                eventRollingPolicy.d = eventAppaender;
                eventRollingPolicy.a(loggerContext);
                eventRollingPolicy.c();
                eventAppaender.a(eventRollingPolicy);
                a.a.a.a.b.a_2 eventEncoder = new a.a.a.a.b.a_2();
                eventEncoder.d = "%d{yyyy-MM-dd HH:mm:ss} %msg%n";
                eventEncoder.a(loggerContext);
                eventEncoder.c();
                eventAppaender.a(eventEncoder);
                eventAppaender.c();
                a.a.a.a.a_2 eventAsync = new a.a.a.a.a_2();
                eventAsync.f = 0;
                eventAsync.d = 1024;
                eventAsync.a(eventAppaender);
                eventAsync.c();
                // Event messages go through their own appender chain so they stay separate from
                // the debug log file.
                a.a.a.a.c_2 eventLogger = (a.a.a.a.c_2) org.b.c_2.a(eventTag);
                eventLogger.a(a.a.a.a.b_2.e);
                eventLogger.a(eventAsync);
            }
            initialized = true;
        }
    }

    public static void setLevel(int level) {
        ThLog.level = level;
    }

    /**
     * False when the instance was created before registerCommon(), which makes every log call a
     * no-op.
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

    private void logError(String message) {
        String log = format(message);
        if (useLogger) {
            // Formats the message a second time rather than reusing log; the output is the same.
            fileLogger.d(format(message));
        } else {
            Log.e(logTag, log);
        }
    }

    private void logWarn(String message) {
        String log = format(message);
        if (useLogger) {
            fileLogger.f(log);
        } else {
            Log.w(logTag, log);
        }
    }

    private void logInfo(String message) {
        String log = format(message);
        if (useLogger) {
            fileLogger.e(log);
        } else {
            Log.i(logTag, log);
        }
    }

    private void logDebug(String message) {
        String log = format(message);
        if (useLogger) {
            fileLogger.c(log);
        } else {
            // With the Android log, debug messages go out at info priority, not debug.
            Log.i(logTag, log);
        }
    }

    public final String format(String message) {
        return "[" + tagPrefix + "] " + message;
    }

    public static void registerTag(Class<?> clazz, String logTag) {
        classTags.put(clazz, logTag);
    }

    /**
     * Returns null for an unregistered class unless throwOnMissingTag is set, so callers must
     * handle a null logger.
     */
    public static ThLog getLogger(Class<?> clazz) {
        if (classTags.get(clazz) == null) {
            if (throwOnMissingTag)
                throw new NullPointerException("You must define the ThLogTag of the class, " + clazz.getName());
            return null;
        }
        // Registered tags are stored in hex-encoded form and decoded here before being used as the
        // prefix.
        String str = decrypt(classTags.get(clazz));
        return create(str);
    }

    public static void enableAllLogs() {
        ThLog.level = 1;
    }

    public static void disableLogs() {
        ThLog.level = 6;
    }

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
