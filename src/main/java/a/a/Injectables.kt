/*
 * Empty injectable classes, each with only a no-argument constructor and no state or behaviour.
 */
package a.a

import javax.inject.Inject

class AppManifest @Inject constructor()

class AttributesHolder @Inject constructor()

class AttributionManager @Inject constructor()

class AuthenticationHelper @Inject constructor()

class DeeplinkLauncher @Inject constructor()

class ReferrerManager @Inject constructor()
