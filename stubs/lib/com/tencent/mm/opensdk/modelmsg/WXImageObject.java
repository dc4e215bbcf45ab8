// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, only talks to the WeChat app): a shared image, kept as
// JPEG bytes.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        imageData = WXMediaMessage.jpeg(bitmap);
    }
}
