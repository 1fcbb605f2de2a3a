/* Stand-in for the Facebook Audience Network SDK (not rebuilt here): an ad fills when its placement id is not empty. */
package com.facebook.ads;

public interface Ad {

    /** Releases the ad and its listener. */
    void destroy();
}
