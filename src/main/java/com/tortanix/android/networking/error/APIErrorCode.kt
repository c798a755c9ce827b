/*
 * Enumerates numeric error codes as named constants, each holding its integer; fromCode turns a
 * raw integer back into a constant, so any unrecognised code collapses to UNDEFINED.
 */
package com.tortanix.android.networking.error

/**
 * API error codes
 */
@SuppressWarnings("MagicNumber")
enum class APIErrorCode(val code: Int) {
    UNDEFINED(0),
    INVALID_BODY(1),
    BAD_REQUEST(2),
    SERVER_PROXY_ERROR(3),
    INTERNAL_ERROR(4),
    NOT_IMPLEMENTED(5),
    NOT_FOUND(6),
    OTHER(7),
    UNKNOWN_CONFIGURATION(8),
    NOT_LOGGED_IN(9),
    INVALID_QUICK_TOKEN(13),
    TIMEOUT(14),
    RATE_LIMIT(15),
    MAPI_UNAVAILABLE(49),
    INVALID_CREDENTIALS(50),
    ACCOUNT_DISABLED(51),
    DATABASE_UNAVAILABLE(52),
    ACCOUNT_CLOSED(57),
    PASSWORD_EXPIRED(58),
    BAD_IMAGE(254),
    RDC_CHECK_AMOUNT_LIMIT(273),
    INVALID_REQUEST(550),
    LOOKUP_ERROR(551),
    BILLPAY_NOT_ENROLLED(1102),
    HRA_INVALID_INFO(351),
    MFA_INVALID_INFO(1151),
    MFA_ACCOUNT_DISABLED(1154),
    UNEXPECTED_NETWORK_ERROR(5000),
    NO_CONNECTION(5004),
    ;

    companion object {
        /**
         * Rebuilds the code-to-constant map on every call; for example fromCode(10) finds no entry
         * and yields UNDEFINED, the same result as fromCode(0).
         */
        fun fromCode(code: Int): APIErrorCode = entries.associateBy(APIErrorCode::code)[code] ?: UNDEFINED
    }
}
