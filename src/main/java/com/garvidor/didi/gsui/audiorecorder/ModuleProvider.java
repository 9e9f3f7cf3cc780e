package com.garvidor.didi.gsui.audiorecorder;

import com.garvidor.didi.gsui.audiorecorder.module.ConfigModule;
import com.garvidor.didi.gsui.audiorecorder.module.ControlModule;
import com.garvidor.didi.gsui.audiorecorder.module.HighRiskModule;
import com.garvidor.didi.gsui.audiorecorder.module.PermisCheckModule;
import com.garvidor.didi.gsui.audiorecorder.module.RecordControl;
import com.garvidor.didi.gsui.audiorecorder.module.RecordUiActions;
import com.garvidor.didi.gsui.audiorecorder.module.TrackModule;

/**
 * 录音模块服务
 */
interface ModuleProvider {

    /**
     * 录音配置模块
     */
    ConfigModule getRecordModule();

    /**
     * 录音控制模块
     */
    ControlModule.ControlModuleExt getRecordController();

    /**
     * 高风险操作模块
     */
    HighRiskModule.CountingHighRiskModule getHighRiskModule();

    /**
     * 录音权限申请模块
     */
    PermisCheckModule.PermisCheckModuleExtended getPermisCheckModule();

    /**
     * 实际录音模块
     */
    RecordControl getHighRiskRecordModule();

    /**
     * 其他事件
     */
    TrackModule getOtherModule();

    /**
     * 录音界面模块
     */
    RecordUiActions.RecordStateCallback getLifecycleModule();

}
