/*
 * Describes one download: its URL, target file, title and tag, assembled only through the nested
 * builder. The builder resolves the target file in build, falling back to a file named after the
 * title inside the chosen folder.
 */
package com.didi.speechwakeup.download;

import java.io.File;

public class DownloadRequest {
    private String tag;
    private String url;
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

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * Each setter returns the builder so calls can be chained; setUri fills the url field.
     */
    public static class DownloadRequestBuilder {

        private String tag;
        private String url;
        private File folder;
        private File file;

        private CharSequence title;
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
         * The name is the title and, with the folder, the file.
         */
        public DownloadRequestBuilder setName(CharSequence name) {
            // Only the title is stored here; build derives the folder-based file from it later.
            this.title = name;
            return this;
        }

        public DownloadRequestBuilder setUri(String url) {
            this.url = url;
            return this;
        }

        public DownloadRequestBuilder setFolder(File folder) {
            this.folder = folder;
            return this;
        }

        /**
         * An explicit setFile wins. Otherwise folder plus title are joined, so folder
         * /sdcard/models and title kw.bin give /sdcard/models/kw.bin. If either is missing, the
         * file stays null.
         */
        public DownloadRequest build() {
            if (file == null && folder != null && title != null) {
                file = new File(folder, title.toString());
            }
            DownloadRequest request = new DownloadRequest(tag, file, title, description, visibleInNotification);
            // The url is assigned after construction because the private constructor takes no url.
            request.url = url;
            return request;
        }
    }
}
