package com.fentetro.www.cms.pickimage.bean;

import android.net.Uri;

/**
 * The outcome of a pick: either the image's Uri (getError() is null) or an error (getUri() is
 * null).
 */
public class PickResult {
    private final Uri uri;
    private final Exception error;

    public PickResult(Uri uri) {
        this.uri = uri;
        this.error = null;
    }

    public PickResult(Exception error) {
        this.uri = null;
        this.error = error;
    }

    public Uri getUri() {
        return uri;
    }

    public Exception getError() {
        return error;
    }
}
