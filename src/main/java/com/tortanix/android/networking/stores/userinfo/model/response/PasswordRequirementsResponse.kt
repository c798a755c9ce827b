package com.tortanix.android.networking.stores.userinfo.model.response

/**
 * Данные об ограничениях пароля, а также другие правила, такие как сложность пароля и повторное использование.
 * @param minLetters (минимальное количество букв)
 * @param minLowercase (минимальное количество строчных букв)
 * @param minUppercase (минимальное количество прописных букв)
 * @param minDigits (минимальное количество цифр)
 * @param minSpecialCharacters (минимальное количество специальных символов)
 */
data class PasswordRequirementsResponse(
    val maxLength : Int = 0,
    val minLength : Int = 0,
    val minLetters : Int = 0,
    val minLowercase : Int = 0,
    val minUppercase : Int = 0,
    val minDigits : Int = 0,
    val minSpecialCharacters : Int = 0,
    val minCharacterVariety : Int = 0,
    val minPasswordStrength : Int = 0,
    val leakedPasswordCheck : LeakedPasswordCheckMode = LeakedPasswordCheckMode.disabled,
    val disallowMostRecentPasswords : Int = 0,
    val disallowMostRecentPasswordDays : Int = 0
)
