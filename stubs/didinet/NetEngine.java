// Stand-in for the maker's didinet network engine. The app's requests go through the foundation
// http client; this keeps the providers and parameters the app hands the engine.
package didinet;

import android.content.Context;

import com.didi.sdk.push.TransAdapter;

import didihttp.StatisticalCallback;

public final class NetEngine {

    /** Gives the app state and city sent with each request. */
    public interface ParamGetter {
        ExternalParam getExternalParam();
    }

    public static class ExternalParam {
        private int appState;
        private int cityId;
        private int flowMark;

        public void setAppState(int appState) {
            this.appState = appState;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setFlowMark(int flowMark) {
            this.flowMark = flowMark;
        }

        public int getAppState() {
            return appState;
        }

        public int getCityId() {
            return cityId;
        }

        public int getFlowMark() {
            return flowMark;
        }
    }

    private static final NetEngine INSTANCE = new NetEngine();

    private Context context;
    private ToggleProvider toggleProvider;
    private EventTracker eventTracker;
    private StatisticalCallback statisticalCallback;
    private ParamGetter paramGetter;
    private TransAdapter transAdapter;

    public static NetEngine getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setToggleProvider(ToggleProvider toggleProvider) {
        this.toggleProvider = toggleProvider;
    }

    public void setEventTracker(EventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    public void setStatisticalCallback(StatisticalCallback statisticalCallback) {
        this.statisticalCallback = statisticalCallback;
    }

    public void setParamGetter(ParamGetter paramGetter) {
        this.paramGetter = paramGetter;
    }

    public void setTransAdapter(TransAdapter transAdapter) {
        this.transAdapter = transAdapter;
    }

    public ParamGetter getParamGetter() {
        return paramGetter;
    }
}
