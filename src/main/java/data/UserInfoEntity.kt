/*
 * An error code and message, both nullable, kept from shrinking by @Keep.
 */
package data

import androidx.annotation.Keep

@Keep
data class UserInfoEntity(
    var errorCode: Int?,
    var errorMessage: String?
)
