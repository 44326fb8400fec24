// Stand-in for the AppLovin MAX SDK (ad service): an error of the consent flow.
package com.applovin.sdk;

public class AppLovinCmpError {
}
