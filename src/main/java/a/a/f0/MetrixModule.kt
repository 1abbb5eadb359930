/*
 * Dagger module that supplies the Context given at construction to every injected constructor that
 * asks for one.
 */
package a.a.f0

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class MetrixModule(private val context: Context) {

    @Provides
    fun context(): Context = context
}
