/*
 * Injectable holder that exposes the Context supplied by the module and has no other members.
 */
package a.a.l0

import android.content.Context
import javax.inject.Inject

class ApplicationInfoHelper @Inject constructor(val context: Context)
