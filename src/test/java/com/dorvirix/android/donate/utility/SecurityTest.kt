/*
 * Checks that Security.verifyPurchase refuses a purchase record in three cases: with the class's
 * own key, whether the signature is empty or real, and with an unrelated public key. One 1024-bit
 * RSA generator yields both the pair that signs the JSON with SHA1withRSA and the second pair
 * whose key is used for the last check.
 */
package com.dorvirix.android.donate.utility

import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import org.junit.Assert.assertFalse
import org.junit.Test

class SecurityTest {

    private val json = """{"productId":"pro.sub.year.v20","purchaseToken":"token","purchaseTime":1}"""

    @Test
    fun refusesPurchasesNotSignedByTheKeysOwner() {
        val generator = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }
        val signer = generator.generateKeyPair()
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(signer.private)
            update(json.toByteArray())
            Base64.getEncoder().encodeToString(sign())
        }
        // The X.509 bytes of the second pair's public key, Base64-encoded as verifyPurchase takes
        // its key; the signature was made with signer's private key, so this key does not match
        // it.
        val otherKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().public.encoded)

        // The shipped key verifies nothing, signed or not.
        assertFalse(Security.verifyPurchase(Security.BASE_64_ENCODED_PUBLIC_KEY, json, ""))
        assertFalse(Security.verifyPurchase(Security.BASE_64_ENCODED_PUBLIC_KEY, json, signature))
        // A signature made with another key is refused.
        assertFalse(Security.verifyPurchase(otherKey, json, signature))
    }
}
