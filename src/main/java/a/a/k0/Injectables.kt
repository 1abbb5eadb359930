/*
 * Three empty injectable classes, each with only a no-argument constructor.
 */
package a.a.k0

import javax.inject.Inject

class AppLifecycleNotifier @Inject constructor()

class SessionIdProvider @Inject constructor()

class SessionProvider @Inject constructor()
