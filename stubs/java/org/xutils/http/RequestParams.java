package org.xutils.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils 3's RequestParams: the url, the body parameters (strings and files) and
 * the download options of one request, read by HttpTask.
 */
public class RequestParams {

    final String uri;
    final List<BodyParam> bodyParams = new ArrayList<>();
    String saveFilePath;
    boolean autoResume;
    boolean autoRename;
    boolean multipart;
    boolean asJsonContent;

    /**
     * There are no query-string, header or raw-body setters here, though xUtils 3's RequestParams
     * has them.
     */
    public RequestParams(String uri) {
        this.uri = uri;
    }

    /** Where a download whose callback wants a File is written. */
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    /** Continues an interrupted download from the bytes already in saveFilePath + ".tmp". */
    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    /** Names the downloaded file after the response's Content-Disposition file name, if any. */
    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    /** Cancelling an OkHttp call always stops it at once, so this changes nothing. */
    public void setCancelFast(boolean cancelFast) {
    }

    /** Sends the body as multipart/form-data; this wins over setAsJsonContent. */
    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    /** Sends the string parameters as one JSON object when the body is not multipart. */
    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BodyParam(name, value, null));
    }

    /** value is a File (sent as a file part of the given content type) or any other object (sent as its text). */
    public void addBodyParameter(String name, Object value, String contentType) {
        bodyParams.add(new BodyParam(name, value, contentType));
    }

    static final class BodyParam {
        final String name;
        final Object value;
        final String contentType;

        BodyParam(String name, Object value, String contentType) {
            this.name = name;
            this.value = value;
            this.contentType = contentType;
        }
    }
}
