// Stand-in for the maker's didihttp network library (an OkHttp fork): receives each call's timings.
package didihttp;

public interface StatisticalCallback {

    void onStatistics(StatisticalContext context);
}
