// Stand-in for the maker's HttpDNS library: its settings.
package didihttpdns.model;

import java.util.List;

public class HttpDnsConfig {
    public String module;
    public String serverUrl;
    public List<String> hosts;
}
