package app.util2

import app.clicklisteners.Result

/** True only for a Result.Success. */
fun Result<*>?.isSuccessState(): Boolean = CoreUtils.isSuccessState(this)
