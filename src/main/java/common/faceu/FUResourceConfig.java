package common.faceu;

import java.util.HashMap;
import java.util.Map;

/**
 * Resources of the beauty kit. filterMap holds the colour filters the kit knows, by name; a name
 * not in it is shown as "origin".
 */
public class FUResourceConfig {

    public static final Map<String, String> filterMap = new HashMap<>();

    static {
        filterMap.put("origin", "origin");
    }
}
