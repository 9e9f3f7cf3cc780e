/*
 * Registered automatically as an OnlineStatusSetter, it logs a trace and shows the end-off
 * intervention dialog with the reason it is given, and ignores start-off intervene data.
 */
package com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.intervene;

import com.didichuxing.driver.homepage.model.NSetOnlineStatusResponse;
import com.didichuxing.driver.sdk.app.OnlineStatusSetter;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.foundation.registry.annotation.AutoRegister;
import com.garvidor.didi.ui.dialog.EndOffInterveneDialog;

/**
 * Setter for end stop Intervention_Type
 */

@AutoRegister
public class EndOffInterveneSetter implements OnlineStatusSetter {
    @Override
    public void setOnlineReason(String reason) {
        Logger.getInstance().trace("showEndOffInterveneDialog--start");
        // The reason string is passed to the dialog unchanged.
        EndOffInterveneDialog.showEndOffIntervene(reason);
    }

    @Override
    public void applyInterveneData(NSetOnlineStatusResponse.StartOffInterveneData interveneData) {
    }
}
