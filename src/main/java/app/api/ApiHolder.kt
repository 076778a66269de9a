package app.api

import app.firebase.FirebaseApiHolder

/**
 * The api property is a Lazy, so FirebaseApiHolder.instance is first read when value is accessed.
 */
class ApiHolder {
    val api = lazy { FirebaseApiHolder.instance.value }
}
