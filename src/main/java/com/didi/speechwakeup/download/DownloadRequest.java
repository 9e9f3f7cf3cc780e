package com.didi.speechwakeup.download;

import java.io.File;

/**
 * Only built through DownloadRequestBuilder. The private constructors block direct creation.
 */
public class DownloadRequest {
    private String tag;
    private File file;
    private CharSequence title;
    private CharSequence description;
    private boolean visibleInNotification;

    private DownloadRequest() {
    }

    private DownloadRequest(String tag, File file, CharSequence title, CharSequence description, boolean visibleInNotification) {
        this.tag = tag;
        this.file = file;
        this.title = title;
        this.description = description;
        this.visibleInNotification = visibleInNotification;
    }

    public String getTag() {
        return tag;
    }

    public File getFile() {
        return file;
    }

    public CharSequence getTitle() {
        return title;
    }

    public static class DownloadRequestBuilder {

        private String tag;
        private File file;

        private CharSequence title;
        /**
         * The builder never sets description or visibleInNotification, so requests always carry
         * null and false.
         */
        private CharSequence description;
        private boolean visibleInNotification;

        public DownloadRequestBuilder() {
        }

        public DownloadRequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public DownloadRequestBuilder setFile(File file) {
            this.file = file;
            return this;
        }

        public DownloadRequestBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Nothing is validated here. Tag and file may still be null.
         */
        public DownloadRequest build() {
            return new DownloadRequest(tag, file, title, description, visibleInNotification);
        }
    }
}
