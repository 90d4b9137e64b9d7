/*
 * Immutable holder for one multipart file entry: the form field name, the local file, the file
 * name sent to the server and its MIME type. All four are fixed when the object is built and read
 * back through getters.
 */
package com.belvimex.plugin.engine.request;

import java.io.File;

/**
 * One file of a multipart request.
 */
public final class FilePart {
    private final String field;
    private final File file;
    private final String fileName;
    private final String mimeType;

    public FilePart(String field, File file, String fileName, String mimeType) {
        this.field = field;
        this.file = file;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    public String getField() {
        return field;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }
}
