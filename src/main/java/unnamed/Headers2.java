/*
 * Supplies header maps: NONE returns an empty map, while DEFAULT forwards to one LazyHeaders
 * instance built once at interface initialisation.
 */
package unnamed;

import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Collections;
import java.util.Map;

public interface Headers2 {




    @Deprecated
    Headers2 NONE = new Headers2() {
        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }
    };

    Headers2 DEFAULT = new LazyHeaders.Builder().build()::getHeaders;


    Map<String, String> getHeaders();

}
