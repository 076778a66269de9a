/*
 * Deletes every queued report from ConfigSource once a request returns no error and a JSON body
 * whose success flag is true. Any other outcome leaves the reports stored.
 */
package app.report

import app.config.ConfigSource
import app.network.ActivitiesDetailViewModel
import app.network.RequestCallbacks
import org.json.JSONException

class ReportHandler(val reports: ArrayList<SubmitAction>) :
    RequestCallbacks.ResultListener {
    override fun onResult(result: ActivitiesDetailViewModel) {
        try {
            if (result.error == null) {
                result.jsonObject?.let { resultData ->
                    if (resultData.getBoolean("success")) {
                        for (report in reports) {
                            ConfigSource.deleteReport(report.id)
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            // A malformed response leaves the reports in place
        }
    }
}
