/*
 * Two empty injectable classes, each with only a no-argument constructor.
 */
package a.a.g0

import javax.inject.Inject

class MetrixConfigManager @Inject constructor()

class MetrixLifecycle @Inject constructor()
