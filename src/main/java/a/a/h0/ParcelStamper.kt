/*
 * Empty injectable class with only a no-argument constructor.
 */
package a.a.h0

import javax.inject.Inject

class ParcelStamper @Inject constructor()
