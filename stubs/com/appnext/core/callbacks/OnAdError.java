// Stand-in for the Appnext SDK, which no registry here serves: only the members this app calls.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
