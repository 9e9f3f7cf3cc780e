// Stand-in for the maker's didihttp network library (an OkHttp fork): the timing record of one call.
package didihttp;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * What one finished call took: its call and its measured values, copied out by {@link #writeTo}.
 */
public class StatisticalContext {

    private final Call call;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public StatisticalContext(Call call) {
        this.call = call;
    }

    public Call call() {
        return call;
    }

    public StatisticalContext put(String name, Object value) {
        values.put(name, value);
        return this;
    }

    public void writeTo(Map<String, Object> target) {
        target.putAll(values);
    }
}
