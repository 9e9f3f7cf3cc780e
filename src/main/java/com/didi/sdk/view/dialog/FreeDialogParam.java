package com.didi.sdk.view.dialog;

/**
 * Window settings of a {@link FreeDialog}.
 */
public class FreeDialogParam {

    public static class Window {
        int gravity = android.view.Gravity.CENTER;
        int width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

        public static class Builder {
            private final Window window = new Window();

            public Builder setGravity(int gravity) {
                window.gravity = gravity;
                return this;
            }

            public Builder setWidth(int width) {
                window.width = width;
                return this;
            }

            public Window build() {
                return window;
            }
        }
    }
}
