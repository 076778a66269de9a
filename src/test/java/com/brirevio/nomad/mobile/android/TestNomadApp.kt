package com.brirevio.nomad.mobile.android

import com.google.firebase.FirebaseApp

/**
 * NomadApp as a device starts it: there, Firebase's init provider runs before Application.onCreate;
 * Robolectric starts no content providers, so this does what the provider does first.
 */
class TestNomadApp : NomadApp() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
