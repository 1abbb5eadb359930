/*
 * Reports whether every given permission is granted to the context; with no permissions it returns
 * true, because all() on an empty array is true.
 */
package a.a.l0

import android.content.Context
import android.content.pm.PackageManager

object PermissionHelper {

    fun hasPermissions(context: Context, vararg permissions: String) =
            permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
}
