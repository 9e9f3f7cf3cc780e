package com.garvidor.didi.gsui.audiorecorder;

import com.garvidor.didi.gsui.audiorecorder.module.ConfigModule;
import com.garvidor.didi.gsui.audiorecorder.module.ControlModule;
import com.garvidor.didi.gsui.audiorecorder.module.HighRiskModule;
import com.garvidor.didi.gsui.audiorecorder.module.ModuleFactory;
import com.garvidor.didi.gsui.audiorecorder.module.PermisCheckModule;
import com.garvidor.didi.gsui.audiorecorder.module.RecordControl;
import com.garvidor.didi.gsui.audiorecorder.module.RecordUiActions;
import com.garvidor.didi.gsui.audiorecorder.module.TrackModule;

/**
 * 录音模块服务定位器
 */
class ModuleLocator implements ModuleProvider {

    /**
     * Each getter asks ModuleFactory to create an instance for the requested interface. Call a
     * getter once and keep the result, because nothing here shows whether repeated calls return
     * the same object.
     */
    @Override
    public ConfigModule getRecordModule() {
        return ModuleFactory.create(ConfigModule.class);
    }

    @Override
    public ControlModule.ControlModuleExt getRecordController() {
        return ModuleFactory.create(ControlModule.ControlModuleExt.class);
    }

    @Override
    public HighRiskModule.CountingHighRiskModule getHighRiskModule() {
        return ModuleFactory.create(HighRiskModule.CountingHighRiskModule.class);
    }

    @Override
    public PermisCheckModule.PermisCheckModuleExtended getPermisCheckModule() {
        return ModuleFactory.create(PermisCheckModule.PermisCheckModuleExtended.class);
    }

    /**
     * The actual recorder is fetched only after the config loads in startInit, while the other
     * modules are fetched when the helper is built.
     */
    @Override
    public RecordControl getHighRiskRecordModule() {
        return ModuleFactory.create(RecordControl.class);
    }

    @Override
    public TrackModule getOtherModule() {
        return ModuleFactory.create(TrackModule.class);
    }

    @Override
    public RecordUiActions.RecordStateCallback getLifecycleModule() {
        return ModuleFactory.create(RecordUiActions.RecordStateCallback.class);
    }

}
