/*
 * Stand-in for the operator's REST backend (not available here): one endpoint's logic.
 * A handler gets the parsed JSON request body and the server's in-memory data, and returns the
 * JSON reply (HTTP 200). Return JsonNull.INSTANCE (or null) for an empty 200 body, as needed by
 * callbacks typed Callback<Void>; a JsonPrimitive string for an HTML page (the terms page); throw
 * Common.HttpStatus for any other HTTP status.
 * The server calls handlers one at a time while holding the data lock, so a handler may read and
 * change the data freely.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

@FunctionalInterface
public interface Handler {
    JsonElement handle(JsonObject request, Data data) throws Exception;
}
