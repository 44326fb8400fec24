// Stand-in for the AdMob SDK (ad service): the key under which a request carries AdMob's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
