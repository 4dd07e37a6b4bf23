// Stand-in for the AdMob SDK's Ad (com.google.ads): the banner handed to an AdListener. No ad service here.
package com.google.ads;

public interface Ad {
}
