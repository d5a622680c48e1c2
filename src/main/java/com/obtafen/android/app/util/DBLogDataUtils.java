/*
 * One shared instance, made on the first getInstance call, holds a bounded queue. insert numbers
 * lines that have no id, appends them and trims the front; getAllLogs hands out a copy. Both lock
 * the instance, so lines written from any thread keep one order.
 */
package com.obtafen.android.app.util;

import com.obtafen.android.app.data.LogData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the latest lines of the in-app debug log (requests, answers, analytics events) in
 * memory, newest last. The oldest line goes when MAX_SIZE is reached.
 */
public class DBLogDataUtils {
    private static final Logger logger = LoggerFactory.getLogger(DBLogDataUtils.class);

    private static final int MAX_SIZE = 500;

    /**
     * volatile, so the double-checked getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile DBLogDataUtils instance;

    private final LinkedList<LogData> logs = new LinkedList<>();
    /**
     * Ids start at 1 and rise by one for each line that arrives without one; a line that already
     * has an id keeps it, so ids can repeat.
     */
    private long nextId = 1;

    public static DBLogDataUtils getInstance() {
        if (instance == null) {
            synchronized (DBLogDataUtils.class) {
                if (instance == null) {
                    instance = new DBLogDataUtils();
                }
            }
        }
        return instance;
    }

    private DBLogDataUtils() {
    }

    public synchronized void insert(LogData logData) {
        if (logData == null) {
            return;
        }
        if (logData.getId() == null) {
            logData.setId(nextId++);
        }
        logs.addLast(logData);
        // With MAX_SIZE at 500, the 501st line pushes out the first, so the list never holds more
        // than 500.
        while (logs.size() > MAX_SIZE) {
            logs.removeFirst();
        }
        logger.trace("log: {}", logData.getTitle());
    }

    public void insertLog(LogData logData) {
        insert(logData);
    }

    public void saveLog(LogData logData) {
        insert(logData);
    }

    public void addLog(LogData logData) {
        insert(logData);
    }

    public synchronized List<LogData> getAllLogs() {
        return new ArrayList<>(logs);
    }

    public synchronized void clear() {
        logs.clear();
    }
}
