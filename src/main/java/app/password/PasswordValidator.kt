package app.password

import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R

/**
 * The password rules shown on the sign-up and reset screens: at least [MIN_LENGTH] characters,
 * with at least one digit and one letter. The rule checks return the message to show, or null
 * when the rule is met.
 */
class PasswordValidator {
    companion object {
        const val MIN_LENGTH = 8

        @JvmStatic
        fun isLengthValid(password: String?): Boolean = (password?.length ?: 0) >= MIN_LENGTH

        @JvmStatic
        fun isValid(password: String?): Boolean = isLengthValid(password)

        @JvmStatic
        fun validateRuleOne(password: String?): String? =
            if (isLengthValid(password)) null else getString(R.string.password_rule_length)

        @JvmStatic
        fun validateRuleTwo(password: String?): String? =
            if (password != null && password.any { it.isDigit() } && password.any { it.isLetter() }) null
            else getString(R.string.password_rule_characters)
    }
}
