package com.brirevio.nomad.mobile.android

import android.content.ComponentName
import android.content.Intent
import com.google.firebase.FirebaseApp
import com.google.firebase.sessions.SessionLifecycleService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * NomadApp as a device starts it: there, Firebase's init provider runs before Application.onCreate;
 * Robolectric starts no content providers, so this does what the provider does first. A device also
 * binds Firebase's session service for the app, where Robolectric hands the binding client no binder
 * unless it is given the service's.
 */
class TestNomadApp : NomadApp() {
    override fun onCreate() {
        val sessions = Robolectric.setupService(SessionLifecycleService::class.java)
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, SessionLifecycleService::class.java), sessions.onBind(Intent())
        )
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
