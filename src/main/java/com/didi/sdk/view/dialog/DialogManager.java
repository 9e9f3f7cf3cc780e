package com.didi.sdk.view.dialog;

/**
 * Holds the app-wide look of the common dialogs, toasts and pickers.
 */
public class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    private final Config config = new Config();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private int loadingDrawable;
        private Integer style;
        private int toastMaxLines = 2;
        private int themeColor = 0xFFFC9015;

        /** A custom loading drawable, or 0 for the bundled spinner. */
        public int getLoadingDrawable() {
            return loadingDrawable;
        }

        public Config setLoadingDrawable(int loadingDrawable) {
            this.loadingDrawable = loadingDrawable;
            return this;
        }

        /** A custom style, or null for the default one. */
        public Integer getStyle() {
            return style;
        }

        public Config setStyle(Integer style) {
            this.style = style;
            return this;
        }

        public int getToastMaxLines() {
            return toastMaxLines;
        }

        public Config setToastMaxLines(int toastMaxLines) {
            this.toastMaxLines = toastMaxLines;
            return this;
        }

        public int getThemeColor() {
            return themeColor;
        }

        public Config setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }
    }
}
