package com.renvalio.app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.coroutines.CoroutineContexts
import auth.result.AuthResult
import auth.result.Credentials
import auth.service.AuthenticationServiceClient
import com.renvalio.authorization.api.authentication.AuthenticationService
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Signs the app in as the stand-in server's user Aroha, as the login screen does. */
fun signInAsAroha() = runBlocking {
    val component = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>().get()
    val signIn = AuthenticationServiceClient(
        component.dispatchers.create(AuthenticationService::class.java), "consumer_android", "", CoroutineContexts.DEFAULT,
    )
    component.accountStore.addAccount(
        signIn.authenticate(Credentials.TokenCredentials("Aroha", "Ngata", null, "aroha@example.co.nz", "kiaora123")) as AuthResult.Success,
    )
}

/** Screens that ask whether the device is online before they load get an internet connection. */
fun goOnline() {
    val connectivity = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>().getSystemService(ConnectivityManager::class.java)
    val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
}
