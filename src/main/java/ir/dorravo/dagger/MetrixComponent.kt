/*
 * Declares the Dagger component that builds the library's object graph from MetrixModule; Dagger
 * generates its implementation at build time. The two inject methods fill the @Inject members of
 * task objects passed in. Every other method hands out an instance from the graph, so code
 * elsewhere reaches shared services by calling the matching getter on one component instance.
 */
package ir.dorravo.dagger

import a.a.f0.MetrixModule
import a.a.g0.MetrixConfigManager
import a.a.g0.MetrixLifecycle
import a.a.g0.TimeProvider
import a.a.h0.EventCourier
import a.a.h0.EventStore
import a.a.h0.ParcelStamper
import a.a.i0.NetworkCourier
import a.a.j0.CrashReporter
import a.a.k0.AppLifecycleNotifier
import a.a.k0.SessionIdProvider
import a.a.k0.SessionProvider
import a.a.l0.ApplicationInfoHelper
import a.a.l0.DeviceInfoHelper
import a.a.l0.GeoUtils
import a.a.l0.NetworkInfoHelper
import a.a.l0.SimInfoHelper
import a.a.AppManifest
import a.a.AttributesHolder
import a.a.AttributionManager
import a.a.AuthenticationHelper
import a.a.DeeplinkLauncher
import a.a.ReferrerManager
import a.a.UserIdHolder
import android.content.Context
import dagger.Component
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.messaging.EventsPosterTask
import ir.dorravo.session.SessionEndDetectorTask
import javax.inject.Singleton

/**
 * Bindings that carry this same scope are created once per component instance and reused by every
 * getter and injection that asks for them.
 */
@Singleton
@Component(
        modules = [MetrixModule::class]
)
interface MetrixComponent {

    /**
     * Overloads are told apart by parameter type, so each task class that needs injection must
     * have its own inject method here.
     */
    fun inject(eventsPosterTask: EventsPosterTask)

    fun inject(sessionEndDetectorTask: SessionEndDetectorTask)

    fun metrixMoshi(): MetrixMoshi

    fun metrixLifecycle(): MetrixLifecycle

    fun metrixConfigManager(): MetrixConfigManager

    fun eventStore(): EventStore

    fun eventCourier(): EventCourier

    fun context(): Context

    fun deviceInfoHelper(): DeviceInfoHelper

    fun networkInfoHelper(): NetworkInfoHelper

    fun applicationInfoHelper(): ApplicationInfoHelper

    fun geoUtils(): GeoUtils

    fun sessionIdProvider(): SessionIdProvider

    fun timeProvider(): TimeProvider

    fun userIdHolder(): UserIdHolder

    fun deeplinkLauncher(): DeeplinkLauncher

    fun parcelStamper(): ParcelStamper

    fun authenticationHelper(): AuthenticationHelper

    fun networkCourier(): NetworkCourier

    fun crashReporter(): CrashReporter

    fun referrerManager(): ReferrerManager

    fun simInfoHelper(): SimInfoHelper

    fun attributesHolder(): AttributesHolder

    fun attributionManager(): AttributionManager

    fun appManifest(): AppManifest

    fun appLifecycleNotifier(): AppLifecycleNotifier

    fun sessionProvider(): SessionProvider

}
