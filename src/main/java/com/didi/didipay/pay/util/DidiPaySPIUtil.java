package com.didi.didipay.pay.util;

import com.didichuxing.foundation.registry.ComponentLoader;

import java.util.ServiceConfigurationError;

public class DidiPaySPIUtil {
    private static final String TAG = "MFESPIUtil";

    /**
     * With no fallback this throws ServiceConfigurationError when no implementation is registered.
     */
    public static <S> S load(Class<S> service) {
        return load(service, null);
    }

    /**
     * progressive加载
     *
     * @param service  接口类
     * @param fallback 默认实现
     * @param <S>      接口实现类型
     * @return 返回加载到的接口实现，找不到时返回 fallback，fallback 为空时抛出 ServiceConfigurationError
     */
    public static <S> S load(Class<S> service, S fallback) {
        S result = null;
        try {
            // A loader error and a missing implementation both end in the fallback
            // or, without one, the same ServiceConfigurationError below.
            result = ComponentLoader.load(service).get();
        } catch (ServiceConfigurationError e) {
            // 加载失败按未找到处理
        }
        // A non-null fallback is used only when the registry has no implementation.
        if (result == null && fallback != null) {
            return fallback;
        }
        if (result == null) {
            String nameInfo;
            if (service != null) {
                nameInfo = service.getName();
            } else {
                nameInfo = "non name serviceClass";
            }
            throw new ServiceConfigurationError(
                    "DidiPaySPIUtil" + " could not load " + nameInfo);
        }
        return result;
    }
}
