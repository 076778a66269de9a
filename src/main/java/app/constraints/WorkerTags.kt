/*
 * Holds one log tag shared across code, built with the WorkManager Logger prefix helper.
 */
package app.constraints

import androidx.work.Logger

object WorkerTags {
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
