/*
 * Receives download callbacks: start, progress length, finished local path, or failure message.
 */
package com.pelvarix.spreadsound.http.downfile;

public interface DownloadListener {
    void onStart();
    public void onProgress(int currentLength);
    void onFinish(String localPath);
    public void onFailure(String erroInfo);
}
