/*
 * Runs one-time process setup when the driver app is created, and is registered with the lifecycle
 * framework through @AutoRegister. onCreate calls each library initialiser in a fixed order and
 * wires app-specific callbacks into them: a device-id provider, a network adapter, a crash
 * handler, a back-navigation layout source and permission prompt texts. Several callbacks look up
 * the Application again through AppContextHolder when they are called, instead of keeping the one
 * passed to onCreate. Apart from the back-navigation callback, the class keeps no state.
 */
package com.garvidor.didi.gsui.base;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didi.commoninterfacelib.permission.PermissionTextProvider;
import com.didichuxing.driver.sdk.AbstractApplicationLifecycleListener;
import com.didichuxing.driver.sdk.AppContext;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.DeviceUtil;
import com.didichuxing.driver.sdk.util.NavBackManager;
import com.didichuxing.foundation.registry.annotation.AutoRegister;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.main.ForegroundMonitor;
import com.garvidor.didi.login.LoginRequestManager;
import com.garvidor.didi.network.DriverNetworkAdapter;
import com.garvidor.didi.push2.PushManager;

@AutoRegister
public class DriverApplicationDelegate extends AbstractApplicationLifecycleListener {

    /**
     * Only style 1 is supported, mapping to view_nav_back_layout and its nav_back_tv view; any
     * other style yields layout -1 and a null TextView.
     */
    private NavBackManager.NavCallback navBackAdapter = new NavBackManager.NavCallback() {
        @Override
        public int getLayoutIdForStyle(int style) {
            int layout = -1;
            switch (style) {
                case 1:
                    layout = R.layout.view_nav_back_layout;
                    break;
                default:
                    break;
            }
            return layout;
        }

        @Override
        public TextView findTextView(int style, View root) {
            TextView tv = null;
            switch (style) {
                case 1:
                    tv = root.findViewById(R.id.nav_back_tv);
                    break;
                default:
                    break;
            }
            return tv;
        }
    };

    @Override
    public void onCreate(AppContext appContext) {
        Application application = appContext.getApplication();

        com.didi.security.onesdk.OneSdkInitializer.init(application.getApplicationContext());

        com.didi.drouter.facade.DRouterFacade.init(application);

        initDeviceId(application);

        initNetwork();

        // The crash handler is installed only after the security, router, device-id and network
        // setups. An uncaught exception thrown during those earlier steps therefore reaches
        // whatever default handler existed before.
        CrashHandler.install(application);

        LoginRequestManager.getInstance().init(application);

        PushManager.getInstance().registerListeners();

        initNavBack(application);

        ForegroundMonitor.getInstance().register(application);

        AppUtil.updateLocalChannelAsync();

        initPermissions();

        com.didichuxing.gallery.GalleryManager.init(application);

        OmegaSDK.setUploadHost("stats-upload.example");
    }

    /**
     * 设备号初始化
     * @param context MainApplicationContext
     */
    private void initDeviceId(Context context) {
        com.didi.device.identity.DeviceIdManager.init(context);
        // The provider is called on demand and recomputes the id through DeviceUtil on each call,
        // using the context captured here.
        com.didi.device.identity.DeviceIdManager.setProvider(new com.didi.device.identity.DeviceIdManager.DeviceIdProvider() {
            @Override
            public String getDeviceId() {
                return DeviceUtil.getDeviceId(context);
            }
        });
    }

    /**
     * 初始化网络
     */
    private void initNetwork() {
        com.net.client.core.NetworkConfig builder = new com.net.client.core.NetworkConfig();
        // Takes the Application from the DriverApplication singleton rather than from the
        // appContext given to onCreate, so that singleton must already exist at this point.
        builder.setApplication(AppContextHolder.getApplication());

        builder.setAdapter(new DriverNetworkAdapter());
        com.net.client.core.NetworkClient.getInstance().init(builder);
    }

    /**
     * 初始化NavToBack
     */
    private void initNavBack(Application application) {
        NavBackManager.getInstance().init(application, navBackAdapter);
    }

    /**
     * 初始化运行时权限的提示文案
     */
    private void initPermissions() {
        // Each text is read from resources on every call rather than cached.
        com.didi.commoninterfacelib.permission.PermissionManager.getInstance().setTextProvider(new PermissionTextProvider() {
            @Override
            public String getSettingText() {
                return AppContextHolder.getApplication().getString(R.string.driver_sdk_camera_permission_set);
            }

            @Override
            public String getCancelText() {
                return AppContextHolder.getApplication().getString(R.string.driver_sdk_cancel);
            }

            @Override
            public String getPermissionDescription(String permission) {
                // Starts from the raw permission name. A permission not listed below, or a
                // resource lookup that throws, returns that name unchanged, and a null permission
                // matches nothing and returns null.
                String msg = permission;
                try {
                    if (Manifest.permission.CAMERA.equalsIgnoreCase(permission)) {
                        msg = AppContextHolder.getApplication().getString(R.string.grant_permission_camera);
                    } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equalsIgnoreCase(permission)) {
                        msg = AppContextHolder.getApplication().getString(R.string.grant_permission_read_storage);
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(permission)) {
                        msg = AppContextHolder.getApplication().getString(R.string.grant_permission_write_storage);
                    } else if (Manifest.permission.CALL_PHONE.equalsIgnoreCase(permission)) {
                        msg = AppContextHolder.getApplication().getString(R.string.grant_permission_call_phone);
                    } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equalsIgnoreCase(permission) || Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permission)) {
                        msg = AppContextHolder.getApplication().getString(R.string.grant_permission_location);
                    } else if (Manifest.permission.RECORD_AUDIO.equalsIgnoreCase(permission)) {
                        msg = AppContextHolder.getApplication().getString(R.string.grant_permission_record_audio);
                    } else if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permission)) {
                        msg = AppContextHolder.getApplication().getString(R.string.grant_permission_read_phone_state);
                    } else if (Manifest.permission.READ_CONTACTS.equalsIgnoreCase(permission)) {
                        msg = AppContextHolder.getApplication().getString(R.string.grant_permission_read_contacts);
                    }
                } catch (Exception e) {
                    // ignore
                }
                return msg;
            }
        });
    }
}
