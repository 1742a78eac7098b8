package taldarel.model

import java.io.Serializable

// The server's objects; property names are the JSON field names.

data class Trainer(val id: Int = 0, val name: String = "")

/**
 * Every parameter has a default, which gives a no-arg constructor. Gson then keeps these values
 * for fields the JSON leaves out.
 */
data class Client(val id: Int = 0, val name: String = "", val groupName: String? = null)

/**
 * Lower-case names match the server's JSON strings. UserPreferences stores a type and reads it
 * back by this name.
 */
enum class UserType { trainer, client }

/** The answer to a login: a trainer's own record, or a client's record with the client's trainers. */
data class LoginResult(
    val user_type: UserType? = null,
    val trainer: Trainer? = null,
    val client: Client? = null,
    val trainers: List<Trainer> = emptyList()
)

data class MessengerChannel(
    val id: Int = 0,
    val name: String = "",
    val last_message_text: String = "",
    val unread_message_keys: List<String> = emptyList()
)

data class Message(val sender: String = "", val text: String = "", val date: String = "")

data class ProgramListItem(val id: Int = 0, val name: String = "", val client: Client? = null)

data class ResultColumn(val name: String = "", val order: Int = 0)

/** An exercise's result columns and the sets saved for it in this workout. */
data class ExerciseResults(val columns: List<ResultColumn> = emptyList(), val sets: List<ExerciseResult> = emptyList()) {
    /**
     * A sorted copy; columns with equal order keep their list order.
     */
    fun getColumnsSorted() = columns.sortedBy { it.order }
}

/**
 * For values(columns): columns Reps and Weight with values {Reps: 10} give "Reps 10, Weight -".
 */
data class ExerciseResult(val date: String = "", val values: Map<String, String> = emptyMap()) {
    /** The values in the order of the given columns, each after its column's name. */
    fun values(columns: List<ResultColumn>) = columns.joinToString(", ") { "${it.name} ${values[it.name] ?: "-"}" }
}

data class Exercise(
    val id: Int = 0,
    val name: String = "",
    val parameters: String = "",
    val exDescription: String = "",
    val poster_url: String = "",
    val video_url: String = "",
    val exResults: ExerciseResults? = null
)

/**
 * Serializable so it can travel as an Intent extra to VideoPlayerActivity.
 */
data class Attachment(val name: String, val type: String, val url: String, val thumbnail: String) : Serializable

enum class AttachmentType(val type: String) { Video("video") }
