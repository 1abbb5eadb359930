/*
 * Public entry point. initialize builds the Dagger graph, stores it in MetrixInternals and
 * installs the crash reporter; newEvent forwards to the graph's EventCourier.
 */
package ir.dorravo

import a.a.f0.MetrixModule
import android.content.Context
import ir.dorravo.dagger.DaggerMetrixComponent
import ir.dorravo.internal.MetrixInternals

object Metrix {

    @JvmStatic
    fun initialize(context: Context) {
        val component = DaggerMetrixComponent.builder()
                .metrixModule(MetrixModule(context.applicationContext))
                .build()
        MetrixInternals.metrixOrFail = component
        Thread.setDefaultUncaughtExceptionHandler(component.crashReporter())
    }

    @JvmStatic
    fun newEvent(slug: String, attributes: Map<String, String>) {
        // Before initialize the component is null, and the event is dropped without error.
        MetrixInternals.metrixOrFail?.eventCourier()?.newEvent(slug, attributes)
    }
}
