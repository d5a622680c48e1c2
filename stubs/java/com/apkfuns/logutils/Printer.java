// Stand-in for LogUtils (com.apkfuns.logutils:library, not served): one tag's log. json logs a JSON
// text, pretty-printed; b and d log at debug level; e at error level.
package com.apkfuns.logutils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Printer {

    private final Logger logger;

    Printer(String tag) {
        logger = LoggerFactory.getLogger(tag);
    }

    /** Logs a JSON text; what doesn't parse as JSON is logged as it is. */
    public void json(String json) {
        String text = json;
        try {
            text = new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
        } catch (RuntimeException e) {
            // not JSON: logged as given
        }
        logger.debug("{}", text);
    }

    public void b(Object msg) {
        d(msg);
    }

    public void d(Object msg) {
        logger.debug("{}", msg);
    }

    public void e(Object msg) {
        logger.error("{}", msg);
    }
}
