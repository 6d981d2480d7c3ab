/*
 * Stand-in for the operator's REST backend (not available here): the path table.
 * Each area class (AccountApi, WalletApi, ...) has a static register(Routes) that adds its paths.
 * svc("name", h) serves /ZenVideocond2hRestSvcLayer/rest/videoconD2H/name; path("/trai/x/", h)
 * serves a full path exactly as MyApi writes it (trailing slash included). A path registered twice
 * is a programming error and fails at start-up.
 */
package backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class Routes {
    private final Map<String, Handler> handlers = new LinkedHashMap<>();

    /** Registers a path under the videoconD2H service base (Common.BASE). */
    public Routes svc(String name, Handler handler) {
        return path(Common.BASE + name, handler);
    }

    /** Registers a full path, exactly as written in MyApi's @POST annotation. */
    public Routes path(String fullPath, Handler handler) {
        if (!fullPath.startsWith("/")) {
            throw new IllegalArgumentException("path must start with '/': " + fullPath);
        }
        if (handlers.putIfAbsent(fullPath, handler) != null) {
            throw new IllegalStateException("path registered twice: " + fullPath);
        }
        return this;
    }

    Handler find(String path) {
        return handlers.get(path);
    }

    /** The registered paths, in registration order. */
    public Set<String> paths() {
        return Collections.unmodifiableSet(handlers.keySet());
    }
}
