/*
 * Three empty injectable classes, each with only a no-argument constructor.
 */
package a.a.l0

import javax.inject.Inject

class GeoUtils @Inject constructor()

class NetworkInfoHelper @Inject constructor()

class SimInfoHelper @Inject constructor()
