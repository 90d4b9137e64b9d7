package com.belvimex.plugin.engine.request;

import java.io.File;
import java.net.URLConnection;

/**
 * Builds a multipart POST request that uploads one local file under the given field name.
 */
public final class UploadFile {

    private UploadFile() {
    }

    public static RequestBuilder create(String filePath, String field) {
        RequestBuilder builder = new RequestBuilder();
        builder.setMethod(RequestBuilder.METHOD_POST);
        File file = new File(filePath);
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        builder.addFile(new FilePart(field, file, file.getName(), mimeType == null ? "application/octet-stream" : mimeType));
        return builder;
    }
}
