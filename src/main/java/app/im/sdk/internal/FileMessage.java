package app.im.sdk.internal;

import app.im.sdk.message.KwaiMessage;

import java.util.ArrayList;
import java.util.List;

/** A message that carries files (images, video): the uris of the uploaded or local files. */
public class FileMessage extends KwaiMessage {
    private final List<String> fileUris = new ArrayList<>();

    public List<String> getFileUris() {
        return fileUris;
    }
}
