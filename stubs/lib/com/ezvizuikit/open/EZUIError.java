// Stand-in for EZUIKit (com.ezvizuikit.open, vendor SDK, plays a device's camera stream): a failed stream, handed
// to onPlayFail; the app reads nothing from it, so it carries nothing.
package com.ezvizuikit.open;

public class EZUIError {
}
