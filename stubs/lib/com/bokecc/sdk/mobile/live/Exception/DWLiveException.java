// Stand-in for the BokeCC live SDK Exception.DWLiveException (proprietary, not served): a live login or room
// error with its message.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {

    public DWLiveException(String message) {
        super(message);
    }
}
