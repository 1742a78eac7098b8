package taldarel.store

import android.content.Context
import taldarel.PtdApplication
import taldarel.model.Client
import taldarel.model.UserType

/** The trainer and the client whose data the app loads; a trainer viewing the app as no client has none. */
data class Identifiers(val trainer: Int, val client: Int?)

/** What login stores about the signed-in user, kept in SharedPreferences. */
class UserPreferences {
    private val prefs = PtdApplication.instance.getSharedPreferences("user", Context.MODE_PRIVATE)

    /**
     * valueOf throws if the stored name is not a UserType constant.
     */
    fun getUserType(): UserType? = prefs.getString(TYPE, null)?.let { UserType.valueOf(it) }

    /** Null until a trainer is known, e.g. while a client with several trainers has not picked one. */
    val identifiers: Identifiers?
        get() = if (prefs.contains(TRAINER)) Identifiers(prefs.getInt(TRAINER, 0), get(CLIENT)) else null

    /** Replaces what an earlier login stored. */
    fun store(type: UserType, trainer: Int?, client: Int?) {
        // commit writes at once, so the cleared prefs and the type are stored before the ids. A
        // null id leaves its key absent.
        prefs.edit().clear().putString(TYPE, type.name).commit()
        put(TRAINER, trainer)
        put(CLIENT, client)
    }

    fun setTrainer(trainer: Int) = put(TRAINER, trainer)

    fun setTrainerViewingAsClient(client: Client?) = put(CLIENT, client?.id)

    /**
     * contains is checked first because getInt cannot tell a stored 0 from a missing key.
     */
    private fun get(key: String) = if (prefs.contains(key)) prefs.getInt(key, 0) else null

    private fun put(key: String, value: Int?) {
        val editor = prefs.edit()
        // Null removes the key, which then reads back as null.
        if (value == null) editor.remove(key) else editor.putInt(key, value)
        editor.commit()
    }

    companion object {
        private const val TYPE = "userType"
        private const val TRAINER = "trainer"
        private const val CLIENT = "client"
    }
}
