/*
 * Serializable pair of a download URL and a target directory. It travels to the service as an
 * intent extra, and the service creates the directory and saves the file inside it.
 */
package com.garvidor.didi.util.download;

import java.io.Serializable;

/**
 * 下载任务参数描述类
 */
public class DownloadParam implements Serializable {
	
	private static final long serialVersionUID = -3353840613675360044L;
	
	private String mUrl;
	private String mPath;
	
	public DownloadParam(String url, String path) {
		mUrl = url;
		mPath = path;
	}
	
	public String getUrl() {
		return mUrl;
	}
	
	/**
	 * 获得下载内容要保存的路径
	 * @return String
	 */
	public String getPath() {
		return mPath;
	}
}
