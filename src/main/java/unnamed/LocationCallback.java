package unnamed;

import java.util.Map;

/**
 * Result of a location request: onSuccess with the located values, onFailure otherwise.
 */
public interface LocationCallback {
    void onSuccess(int type, String message, Map<String, String> map);

    void onFailure(int type, String message, Map<String, String> map);
}
