/*
 * Receives the Install Referrer setup result. On success it copies the referrer string into the
 * billing client and saves it in its preferences under refer_url. acknowledgePurchasesOnServer
 * later sends that field as utm_source.
 */
package com.dorvirix.android.donate.utility

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

class InstallReferrerListener(
    private val billingClient: GoogleBillingClient,
    private val referrerClient: InstallReferrerClient,
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        /*
        Connection established.
        Use the getInstallReferrer method exposed by the Install Referrer library
        to request the referral details and process the returned ReferralDetails.
        */
        try {
            // Response codes other than OK are ignored, leaving installReferrer as it was.
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    // The referrer is read before endConnection runs in finally. Any exception is
                    // printed, and the connection is still closed.
                    billingClient.installReferrer = referrerClient.installReferrer.installReferrer
                    billingClient.preferences.edit()
                        .putString(
                            "refer_url",
                            billingClient.installReferrer
                        )
                        .apply()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            referrerClient.endConnection()
        }
    }

    /**
     * Empty: a disconnect neither retries nor clears the stored referrer.
     */
    override fun onInstallReferrerServiceDisconnected() {
    }
}
