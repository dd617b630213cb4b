// Stand-in for the vivo ad SDK, an ad service that is not rebuilt here: why a request got no ad.
package com.vivo.ad.model;

public class AdError {

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
