/*
 * Gives a per-install user id kept in the private "metrix" shared preferences, and creates a
 * random UUID on first use.
 */
package a.a

import android.content.Context
import java.util.UUID
import javax.inject.Inject

class UserIdHolder @Inject constructor(private val context: Context) {

    fun userId(): String {
        val preferences = context.getSharedPreferences("metrix", Context.MODE_PRIVATE)
        // On a miss, the new id is returned at once while apply() saves it in the background, so
        // later calls read the same value.
        return preferences.getString("user_id", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("user_id", it).apply() }
    }
}
