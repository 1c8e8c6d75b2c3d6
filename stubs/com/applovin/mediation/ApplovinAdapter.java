// Stand-in for the AppLovin mediation adapter of Google Mobile Ads: the class requests name for its extras.
package com.applovin.mediation;

public class ApplovinAdapter {
}
