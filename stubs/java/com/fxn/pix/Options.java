// Stand-in for the Pix image picker (not served): the picker's start options.
package com.fxn.pix;

/**
 * Holds only a request code, while Pix's Options also takes a picture count.
 */
public class Options {
    private int requestCode;

    public static Options init() {
        return new Options();
    }

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
