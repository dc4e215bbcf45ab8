// Stand-in for NiceDialog (com.github.SheHuan:NiceDialog, not served): sets up a NiceDialog's views once its layout
// is inflated.
package com.shehuan.nicedialog;

public abstract class ViewConvertListener {
    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
