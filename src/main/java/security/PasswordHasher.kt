package security

import java.security.MessageDigest

/**
 * Signs a request: the lowercase hex SHA-256 digest of the given text. The server computes the
 * same digest to check it.
 */
object PasswordHasher {
    fun hash(input: String): String =
        MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
