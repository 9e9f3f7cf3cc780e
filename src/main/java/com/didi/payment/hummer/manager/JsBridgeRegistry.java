/*
 * Exposes native router, alert, toast and dialog actions to Hummer JS by passing string names such
 * as "UPRouter.openPage", together with handler objects, to the HummerContext's a method. register
 * creates the UPRouter, AlertManager and DialogManager2 from the stored context and then passes
 * all four groups. getPageRouter returns null until register has run. Each handler reads
 * positional entries of its args array and returns null. Only the dialog handlers catch
 * exceptions, logging and tracking them instead of throwing.
 */
package com.didi.payment.hummer.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.base.log.PayLogger;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.hummer.R;
import com.didi.payment.hummer.alert.AlertManager;
import com.didi.payment.hummer.dialog.DialogManager2;
import com.didi.payment.hummer.error.ThrowableFormatter;
import com.didi.payment.hummer.router.UPRouter;
import com.didi.payment.hummer.ui.ProgressDialog;
import com.didi.payment.hummer.ui.UPToast;
import com.didi.raven.RavenSdk;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 注册Hummer JS方法
 */
class JsBridgeRegistry {

    private Context context;
    /**
     * Holds the loading dialog shown most recently, so showToastLoading can replace it and
     * hideToastLoading can dismiss it. It stays set after it is dismissed.
     */
    private ProgressDialog loadingFragment;

    /**
     * Each registry keeps its own reference, so showToastLoading uses the context of this
     * instance.
     */
    private WeakReference<Context> contextRef;
    /**
     * These three are null until register creates them, which it does before passing any handler.
     */
    private UPRouter pageRouter;
    private AlertManager alertManager;
    private DialogManager2 dialogManager;

    JsBridgeRegistry(Context context) {
        this.context = context;
        contextRef = new WeakReference<>(context);
    }

    void register(com.didi.hummer.context.HummerContext hmContext) {
        // A second register call replaces all three helpers. Handlers passed by the first call
        // then see the new ones, because they read these fields rather than copies.
        pageRouter = new UPRouter(context);
        alertManager = new AlertManager(context);
        dialogManager = new DialogManager2(context);
        //注册UPRouter
        registerRouter(hmContext);
        //注册UPAlertManager
        registerAlerts(hmContext);
        //注册UPToast
        registerToasts(hmContext);
        //注册UPDialog
        registerDialogs(hmContext);
    }

    UPRouter getPageRouter() {
        return pageRouter;
    }

    /**
     *  将原生能力Router注册到hmContext中
     */
    private void registerRouter(final com.didi.hummer.context.HummerContext hmContext) {
        if (hmContext == null) {
            return;
        }
        //打开新页面
        hmContext.a("UPRouter.openPage", new com.didi.hummer.core.engine.a.a_2() {
            @Override
            public Object a(Object... args) {
                // The JS caller must pass at least three arguments. They go to openPage uncast, so
                // UPRouter decides how to read them.
                pageRouter.openPage(args[0], args[1], args[2]);
                return null;
            }
        });
        //关闭当前页面
        hmContext.a("UPRouter.popPage", new com.didi.hummer.core.engine.a.a_2() {
            @Override
            public Object a(Object... args) {
                // Only the first argument is used here and in the two pop handlers below.
                pageRouter.closePage(args[0]);
                return null;
            }
        });
        //返回到指定页面
        hmContext.a("UPRouter.popToPage", new com.didi.hummer.core.engine.a.a_2() {
            @Override
            public Object a(Object... args) {
                pageRouter.popToPage(args[0]);
                return null;
            }
        });
        //返回到根页面
        hmContext.a("UPRouter.popToRootPage", new com.didi.hummer.core.engine.a.a_2() {
            @Override
            public Object a(Object... args) {
                pageRouter.popToRootPage(args[0]);
                return null;
            }
        });
    }

    /**
     *  将原生能力Alert注册到hmContext中
     */
    private void registerAlerts(final com.didi.hummer.context.HummerContext  hmContext) {
        if (hmContext == null) {
            return;
        }
        //弹出弹框
        hmContext.a("UPAlertManager.alert", new com.didi.hummer.core.engine.a.a_2(){

            @Override
            public Object a(Object... args) {
                alertManager.showAlert(args[0], args[1]);
                return null;
            }
        });
        //弹出弹框
        hmContext.a("UPAlertManager.alertWithCallback", new com.didi.hummer.core.engine.a.a_2() {
            @Override
            public Object a(Object... args) {
                // args[3] must be a JSCallback. Otherwise the cast throws out of this handler,
                // because the alert handlers catch nothing.
                alertManager.showConfirmAlert(args[0], args[1], args[2], (com.didi.hummer.core.engine.JSCallback) args[3]);
                return null;
            }
        });

        //弹出弹框
        hmContext.a("UPAlertManager.alertWithCallbackWithJson", new com.didi.hummer.core.engine.a.a_2() {
            @Override
            public Object a(Object... args) {
                // Five arguments are expected: three passed through, a Map of options, and a
                // JSCallback last.
                alertManager.showAlertOptions(args[0], args[1], args[2],(Map)args[3], (com.didi.hummer.core.engine.JSCallback) args[4]);
                return null;
            }
        });
    }

    /**
     *  将原生能力Dialogs注册到hmContext中
     */
    private void registerDialogs(final com.didi.hummer.context.HummerContext  hmContext) {
        if (hmContext == null) {
            return;
        }

        hmContext.a("UPDialogManager.dialog", new com.didi.hummer.core.engine.a.a_2(){
            @Override
            public Object a(Object... args) {
                // All five arguments are cast, so a non-string or missing entry lands in the
                // catch. The catch logs the error, reports it to PayTracker and sends the
                // formatted stack to Raven, with a fixed message used when the stack text is
                // empty.
                try {
                    dialogManager.showDialog((String) args[0], (String) args[1], (String) args[2], (String) args[3], (com.didi.hummer.core.engine.JSCallback) args[4]);
                } catch (Exception e) {
                    PayLogger.exception("UPRegisterManager", "UPRegisterManager", "invoke UPDialogManager.dialog error.", e);
                    PayTracker.getInstance().newErrorEvent("CATCHED_EXCEPTION","invoke UPDialogManager.dialog error.","").withThrowable(e).track();
                    String stack = ThrowableFormatter.formatStackTrace(e);
                    RavenSdk.getInstance().trackError("1190", "UPRegisterManager_registetDialog_dialog", TextUtils.isEmpty(stack) ? "invoke UPDialogManager.dialog error" : stack);
                }
                return null;
            }
        });

        //弹出对话框
        hmContext.a("UPDialogManager.dialogWithLink", new com.didi.hummer.core.engine.a.a_2(){

            @Override
            public Object a(Object... args) {
                try {
                    // Works like the plain dialog but takes six arguments. Errors share the log
                    // text and use a different Raven key.
                    dialogManager.showDialogFull((String) args[0], (String) args[1], (String) args[2], (String) args[3], (String) args[4], (com.didi.hummer.core.engine.JSCallback) args[5]);
                } catch (Exception e) {
                    PayLogger.exception("UPRegisterManager", "UPRegisterManager", "invoke UPDialogManager.dialog error.", e);
                    PayTracker.getInstance().newErrorEvent("CATCHED_EXCEPTION","invoke UPDialogManager.dialog error.","").withThrowable(e).track();
                    String stack = ThrowableFormatter.formatStackTrace(e);
                    RavenSdk.getInstance().trackError("1190", "UPRegisterManager_registetDialog_dialogWithLink", TextUtils.isEmpty(stack) ? "invoke UPDialogManager.dialog error" : stack);
                }
                return null;
            }
        });
    }

    /**
     *  将原生能力Toasts注册到hmContext中
     */
    private void registerToasts(final com.didi.hummer.context.HummerContext  hmContext) {
        if (hmContext == null) {
            return;
        }

        //弹出toast
        hmContext.a("UPToast.toast", new com.didi.hummer.core.engine.a.a_2(){

            @Override
            public Object a(Object... args) {
                UPToast.showToast(context, args[0]);
                return null;
            }
        });
        //呼出loading框
        hmContext.a("UPToast.showToastLoading", new com.didi.hummer.core.engine.a.a_2(){

            @Override
            public Object a(Object... args) {
                // A null or empty message shows nothing and leaves any current loading dialog
                // untouched.
                if (args[0] == null || args[0].toString().length() == 0) {
                    return null;
                }
                // The previous dialog is dismissed before a new one is created, so this registry
                // does not leave two loading dialogs open.
                if (loadingFragment != null) {
                    loadingFragment.dismiss();
                }
                loadingFragment = new ProgressDialog();
                loadingFragment.setProgressDrawable(R.drawable.wallet_loading_progress_bar);
                // args[0] must be a String for this cast, although the check above accepts any
                // object whose text is non-empty.
                loadingFragment.setMessageAndCancelable(((String) args[0]), false);
                if (!loadingFragment.isAdded()) {
                    // The context given to the constructor must be a FragmentActivity for this
                    // cast to succeed.
                    loadingFragment.show(((FragmentActivity) contextRef.get()).getSupportFragmentManager(), "");
                }
                return null;
            }
        });
        //移除loading框
        hmContext.a("UPToast.hideToastLoading", new com.didi.hummer.core.engine.a.a_2(){

            @Override
            public Object a(Object... args) {
                // Hiding when nothing was ever shown does nothing. The field is not cleared, so a
                // repeated hide dismisses the same dialog again.
                if (loadingFragment != null) {
                    loadingFragment.dismiss();
                }
                return null;
            }
        });
        //弹出成功toast
        hmContext.a("UPToast.successToast", new com.didi.hummer.core.engine.a.a_2(){

            @Override
            public Object a(Object... args) {
                UPToast.showSuccessToast(context, args[0]);
                return null;
            }
        });
    }

}
