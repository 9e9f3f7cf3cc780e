// Stand-in for the maker's didinet network engine: where it reports its own events.
package didinet;

import java.util.Map;

public interface EventTracker {

    void trackEvent(String eventId, String label, Map map);
}
