// Stand-in for EZUIKit (com.ezvizuikit.open, vendor SDK, plays a device's camera stream): why a stream failed.
package com.ezvizuikit.open;

public class EZUIError {
    private final String errorString;

    public EZUIError(String errorString) {
        this.errorString = errorString;
    }

    public String getErrorString() {
        return errorString;
    }
}
