/*
 * Fixed base address and app code for the mediation service.
 */
package com.dorvirix.mediation;

public interface BillingConstant {
    String BASIC_MEDIATION_URL = "https://api.mediation.example/";
    String APP_CODE = "speaker";
}
